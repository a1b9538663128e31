// Stand-in for DanmakuFlameMaster's BaseCacheStuffer under the obfuscated name the app uses,
// master.flame.danmaku.b.b.a.b_2 (not served): how a danmaku is drawn; b_2.a_2 is its proxy that
// is told before a danmaku is drawn and when its resources are let go.
package master.flame.danmaku.b.b.a;

import master.flame.danmaku.b.b.d_2;

public abstract class b_2 {

    /** Told before a danmaku is drawn and when its resources are let go. */
    public abstract static class a_2 {
        /** Before the danmaku is drawn. */
        public abstract void a(d_2 danmaku, boolean fromWorkerThread);

        /** The danmaku's resources are let go. */
        public abstract void a(d_2 danmaku);
    }
}
