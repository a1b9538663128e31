/*
 * Connects ContinueBuyActivity to its layout by finding each view by id under a root view and
 * storing it in the matching activity field. Four containers also get debounced click listeners
 * that pass the clicked view to onViewClicked, which switches on its id. unbind undoes this by
 * clearing every field and listener, and it may run only once.
 */
package com.garsalix.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.filter.FilterView;
import com.garsalix.common.view.index.WaveSideBarAdjustLetter;

public class ContinueBuyActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null here marks the bindings as already cleared.
   */
  private ContinueBuyActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the activity
   * fields are cleared.
   */
  private View subjectContentView;

  private View teacherContentView;

  private View teacherListView;

  private View viewBottomEmptyView;

  @UiThread
  public ContinueBuyActivity_ViewBinding(ContinueBuyActivity target) {
    // The window's decor view is used as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContinueBuyActivity_ViewBinding(final ContinueBuyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, naming the field in the
    // message.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.filterView, "field 'mFilterView'", FilterView.class);
    target.subjectList = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'subjectList'", RecyclerView.class);
    // Finding the view and casting it are separate steps because the same uncast view also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.filter_list_contain, "field 'subjectContent' and method 'onViewClicked'");
    target.subjectContent = Utils.castView(view, R.id.filter_list_contain, "field 'subjectContent'", LinearLayout.class);
    subjectContentView = view;
    // DebouncingOnClickListener drops extra taps that arrive right after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher_contain, "field 'teacherContent' and method 'onViewClicked'");
    target.teacherContent = Utils.castView(view, R.id.teacher_contain, "field 'teacherContent'", RelativeLayout.class);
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
    target.relWaveSideBar = Utils.findRequiredViewAsType(source, R.id.relWaveSideBar, "field 'relWaveSideBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.viewBottomEmpty, "field 'viewBottomEmpty' and method 'onViewClicked'");
    // This field is a plain View, so no cast is needed.
    target.viewBottomEmpty = view;
    viewBottomEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", WaveSideBarAdjustLetter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContinueBuyActivity target = this.target;
    // A second call throws here, before anything is cleared.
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
    target.relWaveSideBar = null;
    target.viewBottomEmpty = null;
    target.tvLetter = null;
    target.mSideBar = null;

    // Detaching the listeners stops the views from keeping the activity reachable through
    // onViewClicked.
    subjectContentView.setOnClickListener(null);
    subjectContentView = null;
    teacherContentView.setOnClickListener(null);
    teacherContentView = null;
    teacherListView.setOnClickListener(null);
    teacherListView = null;
    viewBottomEmptyView.setOnClickListener(null);
    viewBottomEmptyView = null;
  }
}
