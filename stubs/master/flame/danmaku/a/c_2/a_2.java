// Stand-in for DanmakuFlameMaster's DrawHandler.Callback under the obfuscated name the app uses,
// master.flame.danmaku.a.c_2.a_2 (not served): told when the view is prepared and as it draws.
package master.flame.danmaku.a.c_2;

import master.flame.danmaku.b.b.d_2;
import master.flame.danmaku.b.b.f;

public interface a_2 {
    /** The view is prepared and can start. */
    void b();

    /** Drawing has finished. */
    void a();

    /** A danmaku was shown. */
    void a(d_2 danmaku);

    /** The timer moved. */
    void a(f timer);
}
