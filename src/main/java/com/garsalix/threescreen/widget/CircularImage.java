/*
 * Builds the mask bitmap for this MaskedImage subclass: a black shape on a transparent bitmap the
 * size of the view, which is an oval, a full rectangle or a diamond depending on getType(). While
 * touch is enabled, each press, release or cancel triggers a redraw, and onDraw lays a translucent
 * dark circle over the image for as long as the view is pressed.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CircularImage extends MaskedImage {
    private static final String TAG = "CircularImage";
    /**
     * Gates both the redraws in onTouchEvent and the pressed overlay in onDraw; the touch event is
     * passed to the parent either way.
     */
    private boolean enableTouch = true;

    public CircularImage(Context context) {
        super(context);
        initView();
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initView();
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {


    }

    @Override
    public Bitmap createMaskBitmap() {
        // Needs the view laid out, since Bitmap.createBitmap throws on a zero width or height.
        // Pixels outside the drawn shape stay fully transparent.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas mMaskCanvas = new Canvas(mask);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaint.setColor(Color.BLACK);

        float imageWidth = getWidth();
        float imageHeight = getHeight();
        // Type 1 draws an oval filling the bounds, type 0 fills the whole rectangle, and any other
        // value falls through to the diamond.
        if (getType() == 1) {
            RectF rectF = new RectF(0f, 0f, imageWidth, imageHeight);
            new Canvas(mask).drawOval(rectF, mPaint);
        }  else if (getType() == 0) {
            new Canvas(mask).drawRect(new RectF(0f, 0f, imageWidth, imageHeight), mPaint);
        } else { // diamond shape
            Canvas canvasName = new Canvas(mask);
            mPaint.setStrokeWidth(3);
            // Diamond corners sit at the midpoints of the edges; for a 200x100 view they are
            // (100,0), (200,50), (100,100) and (0,50).
            Path mPath = new Path();
            mPath.moveTo(imageWidth / 2, 0);
            mPath.lineTo(imageWidth, imageHeight / 2);
            mPath.lineTo(imageWidth / 2, imageHeight);
            mPath.lineTo(0, imageHeight / 2);
            mPath.close();
            canvasName.drawPath(mPath, mPaint);
        }
        return mask;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (enableTouch)
            switch (event.getAction()) {
                //手指按下
                case MotionEvent.ACTION_DOWN:
                    invalidate();
                    break;
                //手指移开
                case MotionEvent.ACTION_UP:
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    invalidate();
                default:
                    break;
            }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (enableTouch && isPressed()) {
            Paint paint = new Paint();
            //去锯齿
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setARGB(100, 0, 0, 0);
            // The radius is half the width, so the circle's size follows the width and not the
            // height; alpha 100 of 255 keeps the image visible beneath it.
            canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, getWidth() / 2, paint);
        }
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }
}
