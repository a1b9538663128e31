/*
 * The badge is a bold white TextView with a rounded background, sitting in a FrameLayout at the
 * top right by default. setTargetView either reuses a FrameLayout parent or wraps the target in a
 * new FrameLayout at the target's index, which takes over the target's layout params. The gravity
 * and margin setters then change the badge's own FrameLayout params, and setBadgeCount sets its
 * text and visibility.
 */
package com.garsalix.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * 角标: a small red count over a target view. setTargetView puts the target and the badge in a
 * FrameLayout that takes the target's place. A count of 0 or less hides the badge; counts over 99
 * show as 99+.
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The badge carries FrameLayout params from the start, so setBadgeGravity and
        // setBadgeMargin can cast them before or after setTargetView. Adding the badge to a
        // FrameLayout keeps these params.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTypeface(getTypeface(), android.graphics.Typeface.BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // dip2Px converts dp to pixels for the screen's density, so padding, minimum width and
        // corner radius keep the same size on screens of any density.
        setPadding(dip2Px(5), dip2Px(1), dip2Px(5), dip2Px(1));
        setMinWidth(dip2Px(16));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dip2Px(8));
        background.setColor(Color.parseColor("#FF3B30"));
        setBackground(background);
        // Starting at 0 hides the badge until a positive count arrives.
        setBadgeCount(0);
    }

    public void setBadgeCount(int count) {
        if (count <= 0) {
            // A count of 0 or -3 leaves the text "0" and hides the view, while 150 shows "99+" and
            // 7 shows "7".
            setText("0");
            setVisibility(View.GONE);
        } else {
            setText(count > 99 ? "99+" : String.valueOf(count));
            setVisibility(View.VISIBLE);
        }
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // This replaces the default top-right placement, for example with Gravity.LEFT |
        // Gravity.TOP.
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * Margins in dp.
     */
    public void setBadgeMargin(int leftDipMargin, int topDipMargin, int rightDipMargin, int bottomDipMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Each margin is given in dp and converted, so setBadgeMargin(0, 2, 2, 0) moves the badge
        // inward by about 2 dp from the top and right.
        params.leftMargin = dip2Px(leftDipMargin);
        params.topMargin = dip2Px(topDipMargin);
        params.rightMargin = dip2Px(rightDipMargin);
        params.bottomMargin = dip2Px(bottomDipMargin);
        setLayoutParams(params);
    }

    public void setTargetView(View target) {
        // A badge that is already attached is detached first, so calling this again moves it, and
        // a null target just removes it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        // Inside an existing FrameLayout the badge is added as the last child and so draws over
        // the target. A target with no parent gets no badge.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) parent;
            int groupIndex = parentContainer.indexOfChild(target);
            // The target is taken out first so the new container can take its place at the same
            // index.
            parentContainer.removeView(target);

            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
            // The container takes the target's layout params and so fills the target's old place,
            // while the target is set to fill the container.
            badgeContainer.setLayoutParams(parentLayoutParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Inserting at groupIndex keeps the order of the parent's other children.
            parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
            badgeContainer.addView(target);
            // Added after the target, the badge draws on top of it.
            badgeContainer.addView(this);
        }
    }

    private int dip2Px(float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 5 dp at density 1.5
        // is 7.5, which becomes 8 px.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
