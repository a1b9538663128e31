/*
 * Binds ten views of ContinueBuyActivity's layout into its fields and routes taps on three of them
 * to the activity's onViewClicked. The three clickable views are also kept in this binding's own
 * fields, because unbind must remove their listeners after the activity's fields are nulled.
 * Lookups start at the given root or at the window's decor view, so binding must follow
 * setContentView, and unbind is allowed only once.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.filter.FilterView;

public class ContinueBuyActivity_ViewBinding implements Unbinder {
  private ContinueBuyActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity's subjectContent field points
   * at the same view.
   */
  private View subjectContentView;

  private View teacherContentView;

  private View teacherListView;

  @UiThread
  public ContinueBuyActivity_ViewBinding(ContinueBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinueBuyActivity_ViewBinding(final ContinueBuyActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into its field, remembered
    // here, then given a listener.
    View view;
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'mFilterView'", FilterView.class);
    target.subjectList = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'subjectList'", RecyclerView.class);
    // The description names both the field and the method, so a missing view reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.filter_list_contain, "field 'subjectContent' and method 'onViewClicked'");
    target.subjectContent = Utils.castView(view, R.id.filter_list_contain, "field 'subjectContent'", LinearLayout.class);
    subjectContentView = view;
    // The debouncing listener collapses taps that arrive in quick succession into one, then
    // forwards the tapped view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_contain, "field 'teacherContent' and method 'onViewClicked'");
    target.teacherContent = Utils.castView(view, R.id.teacher_contain, "field 'teacherContent'", LinearLayout.class);
    teacherContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_list, "field 'teacherList' and method 'onViewClicked'");
    target.teacherList = Utils.castView(view, R.id.teacher_list, "field 'teacherList'", RecyclerView.class);
    teacherListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueBuyActivity target = this.target;
    // A second call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBar = null;
    target.recyclerView = null;
    target.refreshView = null;
    target.normalLayout = null;
    target.errorLayout = null;
    target.mFilterView = null;
    target.subjectList = null;
    target.subjectContent = null;
    target.teacherContent = null;
    target.teacherList = null;

    // Listeners are removed before the references are dropped, so the views no longer hold a
    // callback into the activity.
    subjectContentView.setOnClickListener(null);
    subjectContentView = null;
    teacherContentView.setOnClickListener(null);
    teacherContentView = null;
    teacherListView.setOnClickListener(null);
    teacherListView = null;
  }
}
