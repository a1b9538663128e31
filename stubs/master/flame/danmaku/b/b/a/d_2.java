// Stand-in for DanmakuFlameMaster's DanmakuContext under the obfuscated name the app uses,
// master.flame.danmaku.b.b.a.d_2 (not served): the display settings of a danmaku view and the
// factory (field t) that makes danmakus.
package master.flame.danmaku.b.b.a;

import java.util.HashMap;
import java.util.Map;

public class d_2 {

    /** Makes danmakus. */
    public final e t = new e();

    final a displayer = new a();
    boolean duplicateMerging;
    int style;
    float[] styleValues;
    float scrollSpeedFactor = 1f;
    float textScale = 1f;
    b_2 cacheStuffer;
    b_2.a_2 cacheStufferProxy;
    final Map<Integer, Integer> maxLines = new HashMap<>();
    final Map<Integer, Boolean> overlapping = new HashMap<>();

    private d_2() {
    }

    /** A context with the default settings. */
    public static d_2 a() {
        return new d_2();
    }

    /** Whether equal danmakus are merged. */
    public d_2 h(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    /** Text style (1 = stroke) and its values. */
    public d_2 a(int style, float... values) {
        this.style = style;
        this.styleValues = values;
        return this;
    }

    /** Scroll speed factor; larger is slower. */
    public d_2 c(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    /** Text scale. */
    public d_2 b(float scale) {
        textScale = scale;
        return this;
    }

    public d_2 a(b_2 stuffer, b_2.a_2 proxy) {
        cacheStuffer = stuffer;
        cacheStufferProxy = proxy;
        return this;
    }

    /** Most rows per danmaku type. */
    public d_2 a(Map<Integer, Integer> maxLinesPair) {
        maxLines.clear();
        if (maxLinesPair != null) {
            maxLines.putAll(maxLinesPair);
        }
        return this;
    }

    /** Danmaku types that may overlap. */
    public d_2 c(Map<Integer, Boolean> overlappingPair) {
        overlapping.clear();
        if (overlappingPair != null) {
            overlapping.putAll(overlappingPair);
        }
        return this;
    }

    /** The displayer, for its margins. */
    public a c() {
        return displayer;
    }
}
