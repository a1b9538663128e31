// Stand-in for DanmakuFlameMaster's BaseDanmaku under the obfuscated name the app uses,
// master.flame.danmaku.b.b.d_2 (DanmakuFlameMaster is not served): one scrolling comment, with the
// fields the app sets.
package master.flame.danmaku.b.b;

public class d_2 {
    /** Lifetime on screen in milliseconds. */
    public static final long DURATION = 4000L;

    /** Text. */
    public CharSequence m;
    /** Text split into rows, or null for one row. */
    public String[] n;
    /** Text colour. */
    public int q;
    /** Text shadow colour. */
    public int t;
    /** Text size in pixels. */
    public float v;
    /** Border colour, 0 for none. */
    public int w;
    /** Padding in pixels. */
    public int x;
    /** Priority; 1 is shown even when the screen is full. */
    public byte y;
    /** Whether it came from a live room. */
    public boolean I;
    /** Danmaku type (1 = scrolling right to left). */
    public final int type;

    private long time;

    public d_2(int type) {
        this.type = type;
    }

    /** Sets the time (ms on the danmaku timer) at which it appears. */
    public void d(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
