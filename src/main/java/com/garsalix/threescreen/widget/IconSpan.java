/*
 * Image span that makes the text line tall enough for its drawable, draws it vertically centred in
 * the line and reserves marginRight pixels after it.
 */
package com.garsalix.threescreen.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon inside text, centred on the text line, with some space after it.
 */
public class IconSpan extends ImageSpan {
    private final int marginRight;

    public IconSpan(Drawable drawable, float marginRight) {
        super(drawable);
        // Rounded once so the width returned by getSize is a whole number of pixels.
        this.marginRight = Math.round(marginRight);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Size comes from the drawable's bounds, so they must be set before the span is laid out.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            // Example: ascent -30, descent 8 and a 48-pixel icon give font height 38 and top -35,
            // so ascent becomes -35 and descent 13, growing the line to fit the icon.
            int top = pfm.ascent + (fontHeight - rect.height()) / 2;
            fm.ascent = Math.min(pfm.ascent, top);
            fm.top = fm.ascent;
            fm.descent = Math.max(pfm.descent, top + rect.height());
            fm.bottom = fm.descent;
        }
        return rect.right + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the icon in the line box between top and bottom, ignoring the baseline y.
        int transY = (top + bottom - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
