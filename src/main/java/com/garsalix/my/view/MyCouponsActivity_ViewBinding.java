/*
 * Connects MyCouponsActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's field, and wires the three tab views to onTabClicked. It keeps its
 * own references to those tab views so unbind can remove their listeners after the activity's
 * fields are cleared. unbind can run only once, and the target field doubles as the bound flag.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCouponsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MyCouponsActivity target;

  private View viewTvTabUnused;

  private View viewTvTabUsed;

  private View viewTvTabExpired;

  @UiThread
  public MyCouponsActivity_ViewBinding(MyCouponsActivity target) {
    // With only the activity given, the window's decor view is the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponsActivity_ViewBinding(final MyCouponsActivity target, View source) {
    this.target = target;

    View view;
    // The text names the field in the exception raised when the id is missing or the view has
    // another type.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.head_bar, "field 'headBar'", CommonHeadBar.class);
    // The tab views are found and cast in two steps because the found view also receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_tab_unused, "field 'tvTabUnused' and method 'onTabClicked'");
    target.tvTabUnused = Utils.castView(view, R.id.tv_tab_unused, "field 'tvTabUnused'", TextView.class);
    viewTvTabUnused = view;
    // DebouncingOnClickListener ignores a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_used, "field 'tvTabUsed' and method 'onTabClicked'");
    target.tvTabUsed = Utils.castView(view, R.id.tv_tab_used, "field 'tvTabUsed'", TextView.class);
    viewTvTabUsed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_expired, "field 'tvTabExpired' and method 'onTabClicked'");
    target.tvTabExpired = Utils.castView(view, R.id.tv_tab_expired, "field 'tvTabExpired'", TextView.class);
    viewTvTabExpired = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.couponsRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupons_recycler_view, "field 'couponsRecyclerView'", RecyclerView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBar = null;
    target.tvTabUnused = null;
    target.tvTabUsed = null;
    target.tvTabExpired = null;
    target.smartRefreshLayout = null;
    target.couponsRecyclerView = null;
    target.rlContent = null;
    // Each listener captures target, so clearing them stops the tab views from holding on to the
    // activity.
    viewTvTabUnused.setOnClickListener(null);
    viewTvTabUnused = null;
    viewTvTabUsed.setOnClickListener(null);
    viewTvTabUsed = null;
    viewTvTabExpired.setOnClickListener(null);
    viewTvTabExpired = null;
  }
}
