/*
 * Connects every annotated view field of AdjustOrTurnListAdapter.MyViewHolder to its view inside
 * one inflated row, and later detaches them. The constructor looks up each id under source and
 * stores the result directly in the holder's fields, so the holder is usable as soon as the
 * constructor returns. unbind nulls the same fourteen fields and the stored target. The two calls
 * pair up: one construction, then at most one unbind.
 */
package com.garsalix.studycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;

public class AdjustOrTurnListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; kept only so unbind can clear it, and null once unbind has run.
     */
    private AdjustOrTurnListAdapter.MyViewHolder target;

    /**
     * Each lookup throws if source has no view with that id, and the AsType form also throws when
     * the view is of a different class, so a layout missing any of these ids fails when the holder
     * is created rather than at first use.
     */
    @UiThread
    public AdjustOrTurnListAdapter$MyViewHolder_ViewBinding(AdjustOrTurnListAdapter.MyViewHolder target, View source) {
        this.target = target;

        // topEmptyView is declared as a plain View, so it is fetched without a type cast.
        target.topEmptyView = Utils.findRequiredView(source, R.id.topEmptyView, "field 'topEmptyView'");
        target.newCourseItemTitle = Utils.findRequiredViewAsType(source, R.id.newCourseItemTitle, "field 'newCourseItemTitle'", NewCourseItemTitle.class);
        target.startAndEndTime = Utils.findRequiredViewAsType(source, R.id.start_and_end_time, "field 'startAndEndTime'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.newCourseTeacherView = Utils.findRequiredViewAsType(source, R.id.newCourseTeacherView, "field 'newCourseTeacherView'", NewCourseTeacherView.class);
        target.tvAdjustNum = Utils.findRequiredViewAsType(source, R.id.tvAdjustNum, "field 'tvAdjustNum'", TextView.class);
        target.tvTopStudentName = Utils.findRequiredViewAsType(source, R.id.tvTopStudentName, "field 'tvTopStudentName'", TextView.class);
        target.tvAdjustOrTurnHint = Utils.findRequiredViewAsType(source, R.id.tvAdjustOrTurnHint, "field 'tvAdjustOrTurnHint'", TextView.class);
        target.relBottomEmpty = Utils.findRequiredViewAsType(source, R.id.relBottomEmpty, "field 'relBottomEmpty'", RelativeLayout.class);
        target.llTurnClassTime = Utils.findRequiredViewAsType(source, R.id.llTurnClassTime, "field 'llTurnClassTime'", LinearLayout.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
        target.llStudyTime = Utils.findRequiredViewAsType(source, R.id.llStudyTime, "field 'llStudyTime'", LinearLayout.class);
        target.continueBuyText = Utils.findRequiredViewAsType(source, R.id.continue_buy_text, "field 'continueBuyText'", TextView.class);
    }

    /**
     * Clears target before touching the fields, so a second call hits the guard and throws instead
     * of passing silently; it then drops every view reference so the holder no longer keeps the
     * row's views.
     */
    @CallSuper
    @Override
    public void unbind() {
        AdjustOrTurnListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topEmptyView = null;
        target.newCourseItemTitle = null;
        target.startAndEndTime = null;
        target.time = null;
        target.address = null;
        target.newCourseTeacherView = null;
        target.tvAdjustNum = null;
        target.tvTopStudentName = null;
        target.tvAdjustOrTurnHint = null;
        target.relBottomEmpty = null;
        target.llTurnClassTime = null;
        target.llAddress = null;
        target.llStudyTime = null;
        target.continueBuyText = null;
    }
}
