/*
 * Shows up to two discount panels for a class, one per activity type, each created on first need
 * and rebound on every bindData call. bindData first clears both panels and hides the whole area.
 * It then picks, for each type, the running discount or else the earliest upcoming one, and shows
 * the area only if at least one was picked. Countdown timers are cancelled on each rebind, on
 * clear and when the view leaves the window.
 */
package com.garsalix.better.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garsalix.bean.better.ClassDetailResponse;

import java.util.List;

/**
 * 班级优惠: the class's single-subject discount (activity type 1) and joint-enrolment discount
 * (type 2), each shown while it is upcoming or running, with its countdown. When no discount is
 * upcoming or running the area is hidden.
 */
public class DiscountView extends LinearLayout {

    /**
     * Values of getActivityType that pick matches; entries of any other type are ignored.
     */
    private static final int TYPE_SINGLE_SUBJECT = 1;
    private static final int TYPE_UNITE = 2;

    private SingleSubjectDiscountView singleSubjectView;
    private UniteDiscountView uniteView;

    public DiscountView(Context context) {
        this(context, null);
    }

    public DiscountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Hidden until bindData finds a discount to show.
        setVisibility(GONE);
    }

    public void bindData(Context context, ClassDetailResponse.ClassDetail classDetail, DiscountCallback callback) {
        clear();
        // With no class or no discount list, the area stays hidden because clear has already run.
        if (classDetail == null || classDetail.getJointEnrollList() == null) {
            return;
        }
        ClassDetailResponse.JointEnrollBean single = pick(classDetail, TYPE_SINGLE_SUBJECT);
        ClassDetailResponse.JointEnrollBean unite = pick(classDetail, TYPE_UNITE);
        if (single != null) {
            if (singleSubjectView == null) {
                // The discount views are made only when a class has such a discount.
                singleSubjectView = new SingleSubjectDiscountView(getContext());
                // Added at index 0 so the single-subject panel stays above the joint-enrolment
                // panel, whichever one is created first.
                addView(singleSubjectView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // The panel is built with the view's own context but bound with the context passed in.
            singleSubjectView.bindData(context, single, classDetail, callback);
        }
        if (unite != null) {
            if (uniteView == null) {
                uniteView = new UniteDiscountView(getContext());
                addView(uniteView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            uniteView.bindData(context, unite, classDetail, callback);
        }
        setVisibility(single != null || unite != null ? VISIBLE : GONE);
    }

    public void bind(Context context, ClassDetailResponse.ClassDetail classDetail, DiscountCallback callback) {
        bindData(context, classDetail, callback);
    }

    public void setData(Context context, ClassDetailResponse.ClassDetail classDetail, DiscountCallback callback) {
        bindData(context, classDetail, callback);
    }

    /**
     * Stops the countdowns and hides the area.
     */
    public void clear() {
        if (singleSubjectView != null) {
            singleSubjectView.cancelTimers();
            singleSubjectView.setVisibility(GONE);
        }
        if (uniteView != null) {
            uniteView.cancelTimers();
            uniteView.setVisibility(GONE);
        }
        setVisibility(GONE);
    }

    public void reset() {
        clear();
    }

    /**
     * The running discount of the type, else the one that starts first; null when every one has
     * ended.
     */
    private static ClassDetailResponse.JointEnrollBean pick(ClassDetailResponse.ClassDetail classDetail, int type) {
        // now is compared against start and end times multiplied by 1000, so list times are taken
        // as seconds and now as milliseconds.
        long now = classDetail.getNowTimestamp();
        List<ClassDetailResponse.JointEnrollBean> list = classDetail.getJointEnrollList();
        ClassDetailResponse.JointEnrollBean upcoming = null;
        for (ClassDetailResponse.JointEnrollBean bean : list) {
            if (bean == null || bean.getActivityType() != type) {
                continue;
            }
            long start = bean.getStartTimeLong() * 1000;
            long end = bean.getEndTimeLong() * 1000;
            // Example: start 100 and end 200 give 100000 to 200000. A now of 150000 is running and
            // is returned at once, so the first running entry in list order wins. A now of 200000
            // counts as ended.
            if (now >= start && now < end) {
                return bean;
            }
            // A future entry replaces upcoming only if it starts strictly earlier, so of two
            // entries with the same start, the earlier one in the list is kept.
            if (now < start && (upcoming == null || bean.getStartTimeLong() < upcoming.getStartTimeLong())) {
                upcoming = bean;
            }
        }
        // Also null when the list has no entry of this type.
        return upcoming;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdowns without changing visibility.
        if (singleSubjectView != null) {
            singleSubjectView.cancelTimers();
        }
        if (uniteView != null) {
            uniteView.cancelTimers();
        }
    }
}
