/*
 * Draws the image drawable in two passes while animating: first the whole image at low alpha, then
 * the opaque image clipped to a rectangle whose top rises from the bottom edge to the top. A
 * ValueAnimator computes the clip top from the elapsed fraction; its update listener writes that
 * value into clipRect and requests a redraw, and onDraw reads it. onSizeChanged resets the
 * rectangle to the full view. The animating flag, set and cleared by the animator callbacks, both
 * switches the draw mode and blocks a second start.
 */
package com.garsalix.threescreen.widget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 动画期间先绘制半透明的图片，再自下而上逐步显示不透明部分
 */
public class AlphaDynamicView extends SimpleDraweeView {

    /**
     * Kept in view pixels; left, right and bottom follow the view size, and only top moves during
     * animation.
     */
    private final RectF clipRect = new RectF();

    private boolean animating = false;

    private ValueAnimator animator;

    public AlphaDynamicView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public AlphaDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public AlphaDynamicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public AlphaDynamicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

    }

    /**
     * from is the total duration in ms and to is the elapsed time in ms to jump to, so a run can
     * resume part-way. The method returns when to is not below from, or while a run is active.
     * Example: from 1000 and to 250 on a 200 px view start at fraction 0.25, so top is 150 and the
     * bottom 50 px are opaque.
     */
    public void startAnimation(long from, int to) {
        if (from <= to) {
            return;
        }
        if (animating) {
            return;
        }
        animator = new ValueAnimator();
        animator.setDuration(from);
        animator.setObjectValues(0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setEvaluator(new TypeEvaluator() {//这个是类型计算
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return computeTop(fraction, (Integer) startValue, (Integer) endValue);
            }

            public Integer computeTop(float fraction, Integer startValue, Integer endValue) {
                // The top falls linearly from the view height at fraction 0 to 0 at fraction 1,
                // using the height at each frame; the start and end values are ignored.
                float result = (1.0f - fraction) * (getHeight());
                return (int) result;
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {//更新裁剪区域的顶部
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer yValue = (Integer) animation.getAnimatedValue();
                if (clipRect != null) {
                    clipRect.top = yValue;
                    postInvalidate();//针对非UI线程的刷新
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // startAnimation checks this flag; both cancel and end clear it, so a new run can
                // start afterwards.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();//开启动画ValueAnimator
        // Seeking after start moves the run to the given elapsed time, leaving from minus to
        // milliseconds to play.
        animator.setCurrentPlayTime(to);
    }

    /**
     * Cancelling fires onAnimationCancel, which clears animating, so the next frame goes back to
     * the single full draw.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Draws the drawable directly instead of calling super.onDraw, applying getImageMatrix so the
     * image is placed by the view's matrix.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        if (animating) {
            canvas.save();
            canvas.concat(getImageMatrix());//先绘制半透明的整张图
            // Alpha 25 out of 255, roughly 10 percent opacity, for the faint background pass.
            drawable.setAlpha(25);
            drawable.draw(canvas);
            canvas.restore();

            canvas.save();
            // Resets the drawable to full opacity; the setting stays on the drawable, so the
            // non-animating branch draws it opaque as well.
            drawable.setAlpha(255);
            // The clip is applied before the matrix, so clipRect stays in view pixels while the
            // image itself is transformed.
            canvas.clipRect(clipRect);
            canvas.concat(getImageMatrix());
            drawable.draw(canvas);
            canvas.restore();
        } else {
            canvas.concat(getImageMatrix());
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Resets the clip to the whole view, so top is 0 until the animator overwrites it.
        super.onSizeChanged(w, h, oldw, oldh);
        clipRect.left = 0;
        clipRect.right = w;
        clipRect.top = 0;
        clipRect.bottom = h;
    }

}
