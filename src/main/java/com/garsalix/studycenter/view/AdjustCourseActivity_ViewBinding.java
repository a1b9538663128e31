/*
 * Binds AdjustCourseActivity's view fields from its layout and clears them again. The constructor
 * looks up each field by resource id under a root view, by default the window's decor view, and
 * assigns it directly to the activity's field. unbind may be called at most once, and it nulls
 * every one of those fields.
 */
package com.garsalix.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.filter.FilterView;
import com.garsalix.common.view.index.WaveSideBarAdjustLetter;

public class AdjustCourseActivity_ViewBinding implements Unbinder {
  private AdjustCourseActivity target;

  @UiThread
  public AdjustCourseActivity_ViewBinding(AdjustCourseActivity target) {
    // Uses the decor view as the search root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdjustCourseActivity_ViewBinding(AdjustCourseActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another class, so a layout change breaks binding when it runs rather than at
    // first use.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonHeadBar.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", FilterView.class);
    target.tvAdjustMessage = Utils.findRequiredViewAsType(source, R.id.tvAdjustMessage, "field 'tvAdjustMessage'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnAdjustCourse = Utils.findRequiredViewAsType(source, R.id.btnAdjustCourse, "field 'btnAdjustCourse'", TextView.class);
    target.filterList = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'filterList'", RecyclerView.class);
    target.filterListContain = Utils.findRequiredViewAsType(source, R.id.filter_list_contain, "field 'filterListContain'", RelativeLayout.class);
    target.subFragmentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.subFragmentRefreshLayout, "field 'subFragmentRefreshLayout'", SmartRefreshLayout.class);
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", WaveSideBarAdjustLetter.class);
    target.teacherList = Utils.findRequiredViewAsType(source, R.id.teacher_list, "field 'teacherList'", RecyclerView.class);
    target.teacherRelative = Utils.findRequiredViewAsType(source, R.id.teacher_relative, "field 'teacherRelative'", RelativeLayout.class);
    target.relWaveSideBar = Utils.findRequiredViewAsType(source, R.id.relWaveSideBar, "field 'relWaveSideBar'", RelativeLayout.class);
    // Bound as a plain View, so no type check is made for this one.
    target.viewBottomEmpty = Utils.findRequiredView(source, R.id.viewBottomEmpty, "field 'viewBottomEmpty'");
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustCourseActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target is what makes the check above fail on a repeat call.
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object itself may
    // still be referenced.
    target.titleBar = null;
    target.filterView = null;
    target.tvAdjustMessage = null;
    target.recyclerView = null;
    target.btnAdjustCourse = null;
    target.filterList = null;
    target.filterListContain = null;
    target.subFragmentRefreshLayout = null;
    target.defaultErrorView = null;
    target.mSideBar = null;
    target.teacherList = null;
    target.teacherRelative = null;
    target.relWaveSideBar = null;
    target.viewBottomEmpty = null;
    target.tvLetter = null;
  }
}
