/*
 * Implements ButterKnife's Unbinder for NewClassScheduleFragment. The constructor looks up each
 * bound view by id in the inflated source and assigns it to the matching fragment field, and
 * unbind clears the same fields again. The fragment stores the returned instance and calls unbind
 * in onDestroyView.
 */
package com.garsalix.classschedule.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codbking.calendar.CalendarDateView;
import com.garsalix.R;

public class NewClassScheduleFragment_ViewBinding implements Unbinder {
    private NewClassScheduleFragment target;

    @UiThread
    public NewClassScheduleFragment_ViewBinding(NewClassScheduleFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws when the id is missing from the layout or the view
        // has another type, so a layout change that drops one of these ids fails at bind time.
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        target.recyclerViewDate = Utils.findRequiredViewAsType(source, R.id.recyclerViewDate, "field 'recyclerViewDate'", RecyclerView.class);
        target.tvBtnLeft = Utils.findRequiredViewAsType(source, R.id.tvBtnLeft, "field 'tvBtnLeft'", TextView.class);
        target.tvBtnRight = Utils.findRequiredViewAsType(source, R.id.tvBtnRight, "field 'tvBtnRight'", TextView.class);
        target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
        target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
        target.relBottomEmpty = Utils.findRequiredViewAsType(source, R.id.relBottomEmpty, "field 'relBottomEmpty'", FrameLayout.class);
        target.loginOrLoadTV = Utils.findRequiredViewAsType(source, R.id.loginOrLoadTV, "field 'loginOrLoadTV'", TextView.class);
        target.llNoneLogin = Utils.findRequiredViewAsType(source, R.id.llNoneLogin, "field 'llNoneLogin'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewClassScheduleFragment target = this.target;
        // A second unbind throws, because target is cleared before the fields are.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each field set in the constructor is nulled here, so after onDestroyView the fragment
        // keeps no references to the destroyed views.
        target.tvMonth = null;
        target.recyclerViewDate = null;
        target.tvBtnLeft = null;
        target.tvBtnRight = null;
        target.defaultErrorView = null;
        target.mCalendarDateView = null;
        target.relBottomEmpty = null;
        target.loginOrLoadTV = null;
        target.llNoneLogin = null;
    }
}
