/*
 * Binds the coupon picker's four views to its fields by resource id and clears them again on
 * unbind.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class UsedMyCouponsActivity_ViewBinding implements Unbinder {
  private UsedMyCouponsActivity target;

  @UiThread
  public UsedMyCouponsActivity_ViewBinding(UsedMyCouponsActivity target) {
    // With no explicit root, the activity's window decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsedMyCouponsActivity_ViewBinding(UsedMyCouponsActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name labels the
    // failure message.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.head_bar, "field 'headBar'", CommonHeadBar.class);
    target.couponsRecyclerView = Utils.findRequiredViewAsType(source, R.id.coupons_recycler_view, "field 'couponsRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
    target.bottomConfirmButton = Utils.findRequiredViewAsType(source, R.id.login_ok, "field 'bottomConfirmButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsedMyCouponsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBar = null;
    target.couponsRecyclerView = null;
    target.emptyView = null;
    target.bottomConfirmButton = null;
  }
}
