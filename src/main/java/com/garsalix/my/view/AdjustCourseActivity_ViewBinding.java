/*
 * Looks up the nine views that AdjustCourseActivity's layout must contain, stores them in the
 * activity's fields, and clears those fields again on unbind. The one-argument constructor
 * searches from the activity window's decor view, while the two-argument form accepts any root
 * view; both must run on the UI thread. unbind may be called only once per binding, and after it
 * the activity holds none of these views.
 */
package com.garsalix.my.view;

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

public class AdjustCourseActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private AdjustCourseActivity target;

  @UiThread
  public AdjustCourseActivity_ViewBinding(AdjustCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdjustCourseActivity_ViewBinding(AdjustCourseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message, so a layout change fails here at creation rather than later in the activity.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonHeadBar.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'filterView'", FilterView.class);
    target.tvAdjustMessage = Utils.findRequiredViewAsType(source, R.id.tvAdjustMessage, "field 'tvAdjustMessage'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnAdjustCourse = Utils.findRequiredViewAsType(source, R.id.btnAdjustCourse, "field 'btnAdjustCourse'", TextView.class);
    target.filterList = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'filterList'", RecyclerView.class);
    target.filterListContain = Utils.findRequiredViewAsType(source, R.id.filter_list_contain, "field 'filterListContain'", RelativeLayout.class);
    target.subFragmentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.subFragmentRefreshLayout, "field 'subFragmentRefreshLayout'", SmartRefreshLayout.class);
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references into the view hierarchy.
    target.titleBar = null;
    target.filterView = null;
    target.tvAdjustMessage = null;
    target.recyclerView = null;
    target.btnAdjustCourse = null;
    target.filterList = null;
    target.filterListContain = null;
    target.subFragmentRefreshLayout = null;
    target.defaultErrorView = null;
  }
}
