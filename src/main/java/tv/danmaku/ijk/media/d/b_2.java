/*
 * Holds one integer constant inside a nested class, and both classes have private constructors so
 * neither can be instantiated.
 */
package tv.danmaku.ijk.media.d;

public final class b_2 {

    private b_2() {}
    
    public static final class a_2 {
        private a_2() {}

        public static final int app_name = 2131624001;

    }
    
}
