/*
 * Draws count dots in a centred row; setIndicators changes how many and setCurrentIndex which one
 * is highlighted, each redrawing. Dot size and gap come from screen density.
 */
package com.garsalix.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图指示器: one dot per picture, the current one white and the others translucent, centred.
 */
public class BannerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int currentIndex;
    private final float radius;
    private final float spacing;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3dp radius and 8dp gap in px; e.g. density 2 gives 6px and 16px.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void setIndicators(int count) {
        this.count = Math.max(0, count);
        // Shrinking the count to or below the current index goes back to the first dot.
        if (currentIndex >= this.count) {
            currentIndex = 0;
        }
        invalidate();
    }

    public void setCurrentIndex(int index) {
        if (count > 0) {
            // Wraps any index, negatives too, into 0..count-1: count 5, index 7 gives 2, index -1
            // gives 4. With no dots the call is ignored.
            currentIndex = ((index % count) + count) % count;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // Width of the whole row; e.g. 6px radius, 16px gap, 3 dots: 3·12 + 2·16 = 68, so in a
        // 200px view the first centre is (200 − 68) / 2 + 6 = 72, then 100 and 128.
        float total = count * radius * 2 + (count - 1) * spacing;
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentIndex ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }
}
