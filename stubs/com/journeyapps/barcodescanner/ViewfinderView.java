// Stand-in for zxing-android-embedded's com.journeyapps.barcodescanner.ViewfinderView with the
// obfuscated fields the app's subclass reads (that obfuscated build is not served): the scan frame
// over the preview, with a darkened outside and the possible result points.
package com.journeyapps.barcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {

    /** Paint. */
    protected final Paint g;
    /** Last result bitmap, or null while scanning. */
    protected Bitmap h_3;
    /** Mask colour outside the frame while scanning. */
    protected final int i;
    /** Mask colour outside the frame over a result. */
    protected final int j;
    /** Colour of the possible result points. */
    protected final int l;
    /** Possible result points since the last draw. */
    protected List<ResultPoint> n;
    /** Possible result points drawn last time. */
    protected List<ResultPoint> o;
    /** Scan frame. */
    protected Rect q;
    /** Preview area the points are measured in. */
    protected Rect r;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        g = new Paint(Paint.ANTI_ALIAS_FLAG);
        i = 0x60000000;
        j = 0xb0000000;
        l = 0xc0ffbd21;
        n = new ArrayList<>(5);
        o = null;
    }

    /** Recomputes the scan frame: a centred square of 2/3 the shorter side. */
    protected void a() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        q = new Rect(left, top, left + side, top + side);
        r = new Rect(0, 0, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        a();
        if (q == null) {
            return;
        }
        g.setColor(h_3 != null ? j : i);
        canvas.drawRect(0, 0, getWidth(), q.top, g);
        canvas.drawRect(0, q.top, q.left, q.bottom, g);
        canvas.drawRect(q.right, q.top, getWidth(), q.bottom, g);
        canvas.drawRect(0, q.bottom, getWidth(), getHeight(), g);
    }
}
