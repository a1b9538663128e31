/*
 * Replaces the base ViewfinderView drawing with its own scan overlay. It draws corner marks around
 * the frame rectangle and shades the area outside it. It then either draws h_3 into the frame or
 * draws an animated gradient line plus dots for points held in n and o. In the animated case, each
 * onDraw moves the line down and redraws the dots. It also schedules another redraw of the frame
 * region after 16 ms, so the animation keeps itself going. The scanOffset field and the n and o
 * lists carry state from one frame to the next.
 */
package com.garsalix.my.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.garsalix.R;

import java.util.ArrayList;
import java.util.List;

public class QrView extends ViewfinderView {

    public int scanOffset = 0;
    public float[] positions = {0,0.5f,1};
    public int[] colors = {0x0082F5,0xff0082F5,0x0082F5};
    public LinearGradient  gradient;
    private int cornerLength;
    private boolean bright;

    public QrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp in pixels, which is 60 px at density 3; it sets the length of each corner mark,
        // whose thickness is a fixed 9 px.
        cornerLength = (int)(context.getResources().getDisplayMetrics().density * 20);
    }

    @Override
    public void onDraw(Canvas canvas) {
        a();
        // No shape can be placed without both rectangles, so the whole overlay is skipped until q
        // and r are set.
        if(q == null|| r == null){
            return;
        }
        final Rect frame = q;
        final Rect previewFrame = r;
        final int width = getWidth();
        final int height = getHeight();


        // Corner markers of the scan frame
        g.setColor(getResources().getColor(R.color.cl_ff0082f5));
        canvas.drawRect(frame.left, frame.top, frame.left+cornerLength, frame.top + 9,g);
        canvas.drawRect(frame.left, frame.top, frame.left+9, frame.top + cornerLength,g);

        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + 9,g);
        canvas.drawRect(frame.right - 9, frame.top, frame.right, frame.top + cornerLength,g);

        canvas.drawRect(frame.left, frame.bottom-9, frame.left+cornerLength, frame.bottom,g);
        canvas.drawRect(frame.left, frame.bottom-cornerLength, frame.left+9, frame.bottom,g);

        canvas.drawRect(frame.right - cornerLength, frame.bottom-9, frame.right, frame.bottom,g);
        canvas.drawRect(frame.right - 9, frame.bottom-cornerLength, frame.right, frame.bottom,g);


        // Draw the exterior (i.e. outside the framing rect) darkened
        g.setColor(h_3 != null ? j : i);
        canvas.drawRect(0, 0, width, frame.top, g);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, g);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom,g);
        canvas.drawRect(0, frame.bottom, width, height, g);

            if (h_3 != null) {
                g.setAlpha(160);
                canvas.drawBitmap(h_3, null, frame, g);
            }else {
                // Move the gradient scan line down the frame, wrapping at the bottom
                scanOffset += 8;
                // For a frame 500 px tall the offset runs 8, 16 … 496, and then 504 wraps to 0, so
                // the 10 px line never starts below the frame.
                if(scanOffset >= frame.height()){
                    scanOffset = 0;
                }

                // A new shader is built every frame because its y range follows scanOffset; the
                // three colours are spread across the line at stops 0, 0.5 and 1.
                gradient = new LinearGradient(frame.left+1, frame.top+scanOffset, frame.right-1, frame.top+10+scanOffset, colors, positions, Shader.TileMode.CLAMP);
                g.setShader(gradient);
                canvas.drawRect(frame.left+1, frame.top+scanOffset, frame.right-1, frame.top+10+scanOffset, g);
                // Clearing the shader keeps it off the dots below and off the corner marks on the
                // next frame.
                g.setShader(null);

                // These factors map point coordinates from previewFrame's size onto the frame; a
                // 600 px frame over a 300 px previewFrame gives 2.0, so a point at x 50 lands at
                // frame.left + 100.
                float scaleX = frame.width() / (float) previewFrame.width();
                float scaleY = frame.height() / (float) previewFrame.height();

                List<ResultPoint> currentPossible = n;
                List<ResultPoint> currentLast = o;
                int frameLeft = frame.left;
                int frameTop = frame.top;
                // Points in n are drawn as 6 px dots, and then n is swapped for a new empty list
                // while its old contents move to o, which the next frame draws as 3 px dots. When
                // n is empty, o is cleared, so the small dots still drawn this frame from
                // currentLast disappear one frame later.
                if (currentPossible.isEmpty()) {
                    o = null;
                } else {
                    n = new ArrayList<ResultPoint>(5);
                    o = currentPossible;
                    g.setAlpha(160);
                    g.setColor(l);
                    for (ResultPoint point : currentPossible) {
                        canvas.drawCircle((int) (point.getX() * scaleX) + frameLeft,
                                (int) (point.getY() * scaleY) + frameTop, 6.0f, g);
                    }
                }
                if (currentLast != null) {
                    g.setAlpha(80);
                    g.setColor(l);
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle((int) (point.getX() * scaleX) + frameLeft,
                                (int) (point.getY() * scaleY) + frameTop, 3.0f, g);
                    }
                }

                // Request another update at the animation interval, but only repaint the laser line,
                // not the entire viewfinder mask.
                postInvalidateDelayed(16L, frame.left, frame.top, frame.right, frame.bottom);
            }
    }

    public void setBright(boolean bright) {
        this.bright = bright;
    }

    public boolean isBright() {
        return bright;
    }
}
