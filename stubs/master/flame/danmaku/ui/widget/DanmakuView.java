// Stand-in for DanmakuFlameMaster's master.flame.danmaku.ui.widget.DanmakuView with the obfuscated
// members the app calls (DanmakuFlameMaster is not served): it keeps the added danmakus on its own
// clock and draws each one scrolling from right to left across the view for a few seconds after
// its time, while shown and started.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.a.c_2.a_2;
import master.flame.danmaku.b.b.d_2;

public class DanmakuView extends View {

    private final List<d_2> danmakus = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 callback;
    private master.flame.danmaku.b.b.a.d_2 context;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean shown = true;
    private boolean drawingCache;
    private boolean showFps;
    private int speed = 1;
    private long startBase;
    private long pausedAt;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(a_2 callback) {
        this.callback = callback;
    }

    /** Prepares the view with the parser's starting danmakus and the settings; then tells the callback. */
    public void a(master.flame.danmaku.b.c.a_2 parser, master.flame.danmaku.b.b.a.d_2 danmakuContext) {
        this.context = danmakuContext;
        if (parser != null) {
            parser.parse();
        }
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.b();
                }
            }
        });
    }

    /** Whether the view is prepared. */
    public boolean c() {
        return prepared;
    }

    /** Starts the clock at 0. */
    public void g() {
        started = true;
        paused = false;
        startBase = SystemClock.elapsedRealtime();
        invalidate();
    }

    /** Pauses the clock. */
    public void i() {
        if (started && !paused) {
            pausedAt = getCurrentTime();
            paused = true;
        }
    }

    /** Whether the clock is paused. */
    public boolean d() {
        return paused;
    }

    /** Resumes the clock. */
    public void j() {
        if (paused) {
            startBase = SystemClock.elapsedRealtime() - pausedAt;
            paused = false;
            invalidate();
        }
    }

    /** Moves the clock to the time in milliseconds. */
    public void a(Long time) {
        long ms = time == null ? 0 : time;
        if (paused) {
            pausedAt = ms;
        } else {
            startBase = SystemClock.elapsedRealtime() - ms;
        }
        invalidate();
    }

    /** The clock in milliseconds. */
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? pausedAt : SystemClock.elapsedRealtime() - startBase;
    }

    /** Adds a danmaku, shown from its time on. */
    public void b(d_2 danmaku) {
        if (danmaku != null) {
            danmakus.add(danmaku);
            invalidate();
        }
    }

    /** Removes all danmakus. */
    public void c(boolean clearOnScreen) {
        danmakus.clear();
        invalidate();
    }

    /** Removes the danmakus on screen now. */
    public void t() {
        long now = getCurrentTime();
        Iterator<d_2> it = danmakus.iterator();
        while (it.hasNext()) {
            d_2 item = it.next();
            if (item.getTime() <= now) {
                it.remove();
            }
        }
        invalidate();
    }

    /** Clears what is drawn. */
    public void p() {
        invalidate();
    }

    /** Shows the danmakus. */
    public void m() {
        shown = true;
        invalidate();
    }

    /** Hides the danmakus (they keep their times). */
    public void n() {
        shown = false;
        invalidate();
    }

    /** Scroll speed level. */
    public void a(int speedValue) {
        speed = Math.max(1, speedValue);
    }

    /** Whether frames are drawn through a cache. */
    public void a(boolean enabled) {
        drawingCache = enabled;
    }

    /** Whether the frame rate is shown. */
    public void b(boolean show) {
        showFps = show;
    }

    /** Lets the danmakus and the clock go. */
    public void k() {
        handler.removeCallbacksAndMessages(null);
        danmakus.clear();
        prepared = false;
        started = false;
        paused = false;
        callback = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || !started || getWidth() == 0) {
            return;
        }
        long now = getCurrentTime();
        long duration = d_2.DURATION / speed;
        int row = 0;
        boolean moving = false;
        for (d_2 item : danmakus) {
            long age = now - item.getTime();
            if (age < 0 || age > duration) {
                continue;
            }
            String text = item.n != null ? join(item.n) : String.valueOf(item.m);
            paint.setTextSize(item.v > 0 ? item.v : 36f);
            paint.setColor(item.q);
            float textWidth = paint.measureText(text);
            float x = getWidth() - (getWidth() + textWidth) * age / (float) duration;
            float lineHeight = paint.getTextSize() + item.x;
            float y = lineHeight * (row % Math.max(1, (int) (getHeight() / lineHeight)) + 1);
            canvas.drawText(text, x, y, paint);
            row++;
            moving = true;
        }
        if (moving && !paused) {
            postInvalidateOnAnimation();
        }
    }

    private static String join(String[] rows) {
        StringBuilder builder = new StringBuilder();
        for (String row : rows) {
            builder.append(row);
        }
        return builder.toString();
    }
}
