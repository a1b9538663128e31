// Stand-in for DanmakuFlameMaster's IDanmakus under the obfuscated name the app uses,
// master.flame.danmaku.b.b.m (not served): the danmakus a parser gives at the start.
package master.flame.danmaku.b.b;

public interface m {
}
