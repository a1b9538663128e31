// Stand-in for DanmakuFlameMaster's Danmakus under the obfuscated name the app uses,
// master.flame.danmaku.b.b.a.f (not served): a list of danmakus; the app starts with an empty one.
package master.flame.danmaku.b.b.a;

import master.flame.danmaku.b.b.m;

public class f implements m {
}
