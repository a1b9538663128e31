/*
 * Draws three rings that grow from the centre and fade, evenly staggered in time, while the view
 * is attached and visible. Attaching sets running and records the start time. Each onDraw works
 * out every ring's phase from the elapsed wall-clock time and requests the next animation frame,
 * so drawing continues frame after frame. After detach, or when the view is not VISIBLE, onDraw
 * returns without requesting another frame.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that grow and fade from the centre while the view is shown (the student is on the mic).
 */
public class RippleView extends View {
    private static final long PERIOD_MS = 1500L;
    private static final int RINGS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running || getVisibility() != VISIBLE) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < RINGS; i++) {
            // Each ring is offset by a third of the period (500 ms): at elapsed 0 the phases are
            // 0, 1/3 and 2/3, so the last ring has two thirds of the maximum radius and alpha 255
            // * (1 - 2/3) = 85.
            float phase = ((elapsed + i * PERIOD_MS / RINGS) % PERIOD_MS) / (float) PERIOD_MS;
            paint.setAlpha((int) (255 * (1 - phase)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, paint);
        }
        // Requesting the next frame from onDraw is what keeps the rings moving; no timer or
        // animator drives them.
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing running makes the next onDraw return early, which ends the frame requests.
        running = false;
        super.onDetachedFromWindow();
    }
}
