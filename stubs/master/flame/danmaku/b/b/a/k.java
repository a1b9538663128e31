// Stand-in for DanmakuFlameMaster's SpannedCacheStuffer under the obfuscated name the app uses,
// master.flame.danmaku.b.b.a.k (not served): draws danmaku text, spans included.
package master.flame.danmaku.b.b.a;

public class k extends b_2 {
}
