/*
 * A RelativeLayout that opens and closes by animating its weight in a parent LinearLayout between
 * 0 and expandWeight. toggle flips the expanded flag at once, then runs a linear ValueAnimator
 * from the current weight to the target, writing each frame into the layout params and requesting
 * layout. isAnimating blocks another toggle until the animation ends. Weight and state are kept
 * across recreation through ExpandableSavedState, and the animator is cancelled on detach. Outside
 * a LinearLayout every weight read is 0 and every write is ignored.
 */
package com.garsalix.common.view.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 按权重展开的布局: a child of a vertical LinearLayout that opens to its expand weight and closes
 * to weight 0, animated over 500 ms. It starts closed.
 */
public class ExpandableWeightLayout extends RelativeLayout {

    private static final int DURATION = 500;

    private float expandWeight;
    private boolean isAnimating;
    private boolean expanded;
    private ValueAnimator animator;

    public ExpandableWeightLayout(Context context) {
        super(context);
    }

    public ExpandableWeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableWeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The weight of the open layout; the layout stays as it is (open or closed).
     */
    public void setExpandWeight(float expandWeight) {
        this.expandWeight = expandWeight;
        // Applies the new weight immediately, without animation, but only when expanded. A closed
        // layout keeps weight 0.
        setWeight(expanded ? expandWeight : 0);
    }

    public boolean IsAnimating() {
        return isAnimating;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Opens a closed layout, closes an open one. Ignored while animating.
     */
    public void toggle() {
        if (isAnimating) {
            return;
        }
        // expanded changes before the animation runs, so isExpanded already reports the target
        // state during the 500 ms.
        expanded = !expanded;
        animateTo(expanded ? expandWeight : 0);
    }

    private void animateTo(float to) {
        // Starts from the weight actually set, so an animation begins from wherever the layout is,
        // including a partial weight restored from saved state.
        animator = ValueAnimator.ofFloat(currentWeight(), to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setWeight((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after cancel, so cancelling in onDetachedFromWindow
                // clears the flag too.
                isAnimating = false;
            }
        });
        animator.start();
    }

    private float currentWeight() {
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            return ((LinearLayout.LayoutParams) getLayoutParams()).weight;
        }
        return 0;
    }

    private void setWeight(float weight) {
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) getLayoutParams()).weight = weight;
            // The weight is changed in place on the existing params object, so requestLayout is
            // needed for the parent to measure again.
            requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops frame updates on a view that is leaving the window. The weight stays at the
            // last value the animator set.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        ExpandableSavedState state = new ExpandableSavedState(super.onSaveInstanceState());
        state.setWeight(currentWeight());
        // The size field carries the expanded flag as 1 or 0.
        state.setSize(expanded ? 1 : 0);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof ExpandableSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        ExpandableSavedState ss = (ExpandableSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        expanded = ss.getSize() == 1;
        // Restores the saved weight as is. A state saved mid-animation comes back at that partial
        // weight, with expanded already set to the target.
        setWeight(ss.getWeight());
    }
}
