// Stand-in for DanmakuFlameMaster's DanmakuFactory (part of the obfuscated package
// master.flame.danmaku.b.b.a the app uses; not served): makes danmakus by type.
package master.flame.danmaku.b.b.a;

import master.flame.danmaku.b.b.d_2;

public class e {

    /** A new danmaku of the type (1 = scrolling right to left). */
    public d_2 a(int type) {
        return new d_2(type);
    }
}
