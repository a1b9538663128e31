/*
 * Rounds the four corners of an image view. The normal view drawing goes into an offscreen bitmap,
 * the area outside each corner arc is punched out of it, and the result is copied to the real
 * canvas. radiusX and radiusY set the horizontal and vertical size of every arc. They come either
 * from layout attributes or from a density-scaled default, while clearPaint does the erasing and
 * bitmapPaint does the final copy.
 */
package com.garsalix.my.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.garsalix.AppResourceIds;

public class RoundImageView extends AppCompatImageView {
    /**
     * These are pixel values. Attribute values replace them unchanged, and without attributes they
     * are multiplied by density (20 becomes 60 at density 3). When attributes exist but these are
     * unset, the fallback stays 20 px unscaled.
     */
    private int radiusX = 20;
    private int radiusY = 20;

    private Paint clearPaint;
    private Paint bitmapPaint;

    public RoundImageView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.Styleables.RoundImageView);
            radiusX = typedArray.getDimensionPixelSize(1, radiusX);
            radiusY = typedArray.getDimensionPixelSize(0, radiusY);
            typedArray.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            radiusX = (int) (radiusX * density);
            radiusY = (int) (radiusY * density);
        }
        // Paint that erases the corner areas it draws over
        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the source is transparent, so the opaque white
        // corner shapes leave transparent pixels behind.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint = new Paint();
        // A null xfermode means ordinary source-over, so the finished bitmap blends normally onto
        // the screen.
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Bitmap.createBitmap throws on a zero width or height, so a view not yet laid out draws
        // plainly without rounding.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        // A fresh ARGB_8888 bitmap gives the erase its own alpha channel, limited to this view's
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas drawCanvas = new Canvas(bitmap);
        super.draw(drawCanvas);
        drawTopLeftCorner(drawCanvas);
        drawBottomLeftCorner(drawCanvas);
        drawTopRightCorner(drawCanvas);
        drawBottomRightCorner(drawCanvas);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // The bitmap is freed right after being copied, because each draw builds a new one.
        bitmap.recycle();
    }

    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        // With both radii 20 the path goes from (0,20) to the corner (0,0) and on to (20,0). arcTo
        // on the oval (0,0,40,40), starting at -90 degrees and sweeping -90, then curves back to
        // (0,20). Closing the path leaves only the sliver between the corner and the arc.
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);
        path.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90, -90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());
        // The arc starts at 90 degrees, the oval's bottom point (radiusX, height), and sweeps 90
        // to its left point (0, height - radiusY), matching this path's first and third points.
        path.arcTo(new RectF(0, getHeight() - radiusY * 2, radiusX * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);
        // The arc starts at 0 degrees, the oval's right point (width, height - radiusY), and
        // sweeps 90 to its bottom point (width - radiusX, height).
        path.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        // The arc starts at -90 degrees, the oval's top point (width - radiusX, 0), and sweeps 90
        // to its right point (width, radiusY).
        path.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), radiusY * 2 + 0), -90, 90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }
}
