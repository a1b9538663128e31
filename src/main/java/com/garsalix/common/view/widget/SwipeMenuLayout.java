/*
 * A horizontal row that hides its trailing children past its right edge and reveals them by
 * scrolling its own content. onMeasure sizes the row to the first child and adds the widths of the
 * others into menuWidth. The touch methods use menuWidth both as the scroll range and as the
 * switch that turns swiping on. onInterceptTouchEvent takes over a gesture once it moves sideways
 * past the touch slop, and onTouchEvent drags the scroll and snaps it on release through smoothTo.
 * setOpen reports each change of the open state to the listener.
 */
package com.garsalix.common.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单: the first child is the row's content, the other children are buttons laid out to its
 * right. Swiping left opens the buttons, swiping right or quickClose closes them. With swiping
 * turned off it is a plain row.
 */
public class SwipeMenuLayout extends ViewGroup {

    public interface SwipeMenuLayoutListener {
        void onCloseView();

        void onOpenView();
    }

    /**
     * The system's minimum drag in pixels before a sideways move counts as a swipe rather than a
     * tap.
     */
    private final int touchSlop;
    private boolean swipeEnable = true;
    private SwipeMenuLayoutListener listener;
    /**
     * The sum of the measured widths of the visible children after the first; it is recomputed on
     * each measure, and while it is 0 (before the first measure or with no buttons) swiping is
     * off.
     */
    private int menuWidth;
    /**
     * downX anchors the slop test for the whole gesture, while lastX is the previous pointer x, so
     * each move scrolls by the step since the last event.
     */
    private float downX;
    private float lastX;
    /**
     * The last state reported to the listener; setOpen sets it as soon as an animation starts, not
     * when it ends.
     */
    private boolean open;
    /**
     * The running snap animation, if any; only one is kept so two animations never fight over the
     * scroll.
     */
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Closing at once keeps a row from being left open, since with swiping off neither
        // dragging nor tap-to-close runs.
        if (!swipeEnable) {
            quickClose();
        }
    }

    public void setSwipeMenuLayoutListener(SwipeMenuLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the menu at once, without animation.
     */
    public void quickClose() {
        // Stopping the animation first keeps its next frame from scrolling the row away from 0
        // again.
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
        setOpen(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int contentWidth = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The first child is measured against the parent's specs and sets the row height; if
            // the first child is GONE, height stays 0.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else {
                // Menu children get the height reached so far as an exact height, so buttons match
                // the content row; with no height yet they measure freely. Example: with content
                // 120px tall, the next button is measured at exactly 120px.
                int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(height, 0),
                        height > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width), childHeightSpec);
                // Only the content width goes into the row's own width below, so the menu lies
                // outside the bounds until scrolled in; two 200px buttons give menuWidth 400.
                menuWidth += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children sit side by side from the left padding, so the first menu child starts
            // right where the content ends.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no menu width there is nothing to reveal, so touches get ordinary ViewGroup
        // handling.
        if (!swipeEnable || menuWidth == 0) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts; past the slop the gesture is taken from the
                // children, and the parent is asked not to intercept so a scrolling list cannot
                // take it back.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it.
                if (open && ev.getX() < getWidth() - menuWidth) {
                    smoothTo(0);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable || menuWidth == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claiming the down keeps later events coming here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive dx and reveals more menu. After an
                // intercept, lastX still holds the down position, so the first drag step covers
                // the whole distance since the down. Example: scrollX 100 and a finger 30px
                // further left gives 130, clamped to 0..menuWidth.
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                int x = (int) Math.max(0, Math.min(menuWidth, getScrollX() + dx));
                scrollTo(x, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to whichever end is nearer: with menuWidth 400, scrollX 201 opens and 200
                // closes.
                smoothTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothTo(final int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current scroll so an interrupted drag or snap continues without a jump;
        // each frame applies the value through scrollTo over 200 ms.
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
        // The state is reported when the animation starts, so the listener sees the new state
        // before the row gets there.
        setOpen(target != 0);
    }

    private void setOpen(boolean open) {
        // Repeated calls with the same state do nothing, so the listener hears only changes; with
        // no listener just the flag changes.
        if (this.open == open) {
            return;
        }
        this.open = open;
        if (listener != null) {
            if (open) {
                listener.onOpenView();
            } else {
                listener.onCloseView();
            }
        }
    }
}
