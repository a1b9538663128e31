/*
 * Wires the buy-finish screen's six views to its fields by id and clears them again on unbind. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * searches any given view. Each lookup fails at bind time if the id is missing or the view has
 * another type, so layout and fields must stay in step.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class GoldGoodsBuyFinishActivity_ViewBinding implements Unbinder {
  private GoldGoodsBuyFinishActivity target;

  @UiThread
  public GoldGoodsBuyFinishActivity_ViewBinding(GoldGoodsBuyFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldGoodsBuyFinishActivity_ViewBinding(GoldGoodsBuyFinishActivity target, View source) {
    this.target = target;

    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.imgScan, "field 'imgScan'", ImageView.class);
    target.errorContain = Utils.findRequiredViewAsType(source, R.id.error_contain, "field 'errorContain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldGoodsBuyFinishActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBar = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.imgStatus = null;
    target.imgScan = null;
    target.errorContain = null;
  }
}
