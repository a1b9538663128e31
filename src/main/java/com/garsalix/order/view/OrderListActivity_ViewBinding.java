/*
 * Fills the three view fields of an OrderListActivity by id and sets them back to null on unbind.
 * The one-argument constructor searches the activity's window decor view, so it must run after the
 * content view is set.
 */
package com.garsalix.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.tab.tablayout.CommonTabLayout;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the view tree or the view is not of the
    // requested class; the quoted text names the field in that message.
    target.mPageIndicate = Utils.findRequiredViewAsType(source, R.id.pageIndicate, "field 'mPageIndicate'", CommonTabLayout.class);
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // target is cleared before the fields so that a second unbind throws instead of quietly
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageIndicate = null;
    target.headBar = null;
    target.mViewPager = null;
  }
}
