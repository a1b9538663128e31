// Stand-in for DanmakuFlameMaster's DanmakuTimer under the obfuscated name the app uses,
// master.flame.danmaku.b.b.f (not served): the danmaku clock in milliseconds.
package master.flame.danmaku.b.b;

public class f {
    public long currMillisecond;
}
