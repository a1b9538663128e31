/*
 * Holds one integer constant inside a nested class, and both classes have private constructors so
 * neither can be instantiated.
 */
package tv.danmaku.ijk.media.c;

public final class c_2 {

    private c_2() {}
    
    public static final class a_2 {
        private a_2() {}

        public static final int ijkplayer_dummy = 2131624136;

    }
    
}
