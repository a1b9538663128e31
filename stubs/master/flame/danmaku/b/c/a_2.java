// Stand-in for DanmakuFlameMaster's BaseDanmakuParser under the obfuscated name the app uses,
// master.flame.danmaku.b.c.a_2 (not served): gives the danmakus a view starts with.
package master.flame.danmaku.b.c;

import master.flame.danmaku.b.b.m;

public abstract class a_2 {

    /** Parses the source into the starting danmakus. */
    protected abstract m b();

    /** Runs the parse (for the view that prepares with this parser). */
    public m parse() {
        return b();
    }
}
