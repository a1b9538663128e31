/*
 * Wires thirteen view fields of a ClassScheduleFragment to views from a layout, then clears them
 * again. The constructor looks up each view by id inside the given source view and stores it in
 * the matching fragment field. unbind() sets the same thirteen fields to null. The binding keeps
 * the fragment reference between those two calls, so each binding can be unbound only once.
 */
package com.garsalix.classschedule.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class ClassScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by the first unbind(); a null value means the
   * bindings are already cleared.
   */
  private ClassScheduleFragment fragment;

  @UiThread
  public ClassScheduleFragment_ViewBinding(ClassScheduleFragment fragment, View source) {
    this.fragment = fragment;
    // Utils.findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class. That means every id below must exist in the layout with a matching type,
    // and the quoted field name shows up in the error.
    fragment.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    fragment.recyclerViewDate =
        Utils.findRequiredViewAsType(source, R.id.recyclerViewDate, "field 'recyclerViewDate'", RecyclerView.class);
    fragment.tvBtnLeft = Utils.findRequiredViewAsType(source, R.id.tvBtnLeft, "field 'tvBtnLeft'", TextView.class);
    fragment.tvBtnRight = Utils.findRequiredViewAsType(source, R.id.tvBtnRight, "field 'tvBtnRight'", TextView.class);
    fragment.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    fragment.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    fragment.topRecyclerView = Utils.findRequiredViewAsType(source, R.id.topRecyclerView, "field 'topRecyclerView'", RecyclerView.class);
    fragment.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    fragment.loginOrLoadTV = Utils.findRequiredViewAsType(source, R.id.loginOrLoadTV, "field 'loginOrLoadTV'", TextView.class);
    fragment.llNoneLogin = Utils.findRequiredViewAsType(source, R.id.llNoneLogin, "field 'llNoneLogin'", RelativeLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleFragment target = fragment;
    // A second unbind() on the same binding fails here instead of nulling the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so this binding stops holding the fragment even though
    // the target local still refers to it.
    fragment = null;

    // With these references dropped, the fragment no longer keeps the old views alive. Until it is
    // bound again, the fragment must not read these fields.
    target.tvMonth = null;
    target.viewPager = null;
    target.recyclerViewDate = null;
    target.tvBtnLeft = null;
    target.tvBtnRight = null;
    target.defaultErrorView = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.nestedScrollView = null;
    target.topRecyclerView = null;
    target.collapsingToolbarLayout = null;
    target.loginOrLoadTV = null;
    target.llNoneLogin = null;

  }
}
