/*
 * Fills the four view fields of an OnLineDetailShowShopPriceViewHolder from its item view, then
 * sets them back to null in unbind. Construct first; unbind works once.
 */
package com.garsalix.better.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class OnLineDetailShowShopPriceAdapter$OnLineDetailShowShopPriceViewHolder_ViewBinding implements Unbinder {
  private OnLineDetailShowShopPriceAdapter.OnLineDetailShowShopPriceViewHolder target;

  @UiThread
  public OnLineDetailShowShopPriceAdapter$OnLineDetailShowShopPriceViewHolder_ViewBinding(OnLineDetailShowShopPriceAdapter.OnLineDetailShowShopPriceViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.selectBtn = Utils.findRequiredViewAsType(source, R.id.select_btn, "field 'selectBtn'", ImageView.class);
    target.tvBuyCourseType = Utils.findRequiredViewAsType(source, R.id.tv_buy_course_type, "field 'tvBuyCourseType'", TextView.class);
    target.tvBuyCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_buy_course_desc, "field 'tvBuyCourseDesc'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineDetailShowShopPriceAdapter.OnLineDetailShowShopPriceViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectBtn = null;
    target.tvBuyCourseType = null;
    target.tvBuyCourseDesc = null;
    target.tvCoursePrice = null;
  }
}
