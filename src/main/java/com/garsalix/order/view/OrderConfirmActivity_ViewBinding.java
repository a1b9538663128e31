/*
 * Looks up, assigns and later clears the sixteen view fields of OrderConfirmActivity as a
 * ButterKnife Unbinder. The one-argument constructor searches under the activity's window decor
 * view; the two-argument one searches under any given root. Each lookup throws if a view with that
 * id is missing or has another type. unbind sets the fields and the stored target to null, so a
 * second call throws IllegalStateException.
 */
package com.garsalix.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private OrderConfirmActivity target;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // The content view must already be set, since the views are searched from the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
    this.target = target;

    // The quoted field name only describes the failure when a view is missing or has the wrong
    // type.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    target.llAddressContent = Utils.findRequiredViewAsType(source, R.id.llAddressContent, "field 'llAddressContent'", LinearLayout.class);
    target.llAddAddress = Utils.findRequiredViewAsType(source, R.id.llAddAddress, "field 'llAddAddress'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.tvAddressUserName = Utils.findRequiredViewAsType(source, R.id.tvAddressUserName, "field 'tvAddressUserName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tvAddressDetail, "field 'tvAddressDetail'", TextView.class);
    target.llClassList = Utils.findRequiredViewAsType(source, R.id.llClassList, "field 'llClassList'", LinearLayout.class);
    target.tvClassNum = Utils.findRequiredViewAsType(source, R.id.tvClassNum, "field 'tvClassNum'", TextView.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tvOrderTotal, "field 'tvOrderTotal'", TextView.class);
    target.llYouHui = Utils.findRequiredViewAsType(source, R.id.llYouHui, "field 'llYouHui'", LinearLayout.class);
    target.tvBottomPrice = Utils.findRequiredViewAsType(source, R.id.tvBottomPrice, "field 'tvBottomPrice'", TextView.class);
    target.tvYouHuiTitle = Utils.findRequiredViewAsType(source, R.id.tvYouHuiTitle, "field 'tvYouHuiTitle'", TextView.class);
    target.tvYouHui = Utils.findRequiredViewAsType(source, R.id.tvYouHui, "field 'tvYouHui'", TextView.class);
    target.btPay = Utils.findRequiredViewAsType(source, R.id.btPay, "field 'btPay'", Button.class);
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    // Setting the fields to null means the activity holds no references to views after unbinding.
    target.headBar = null;
    target.llAddressContent = null;
    target.llAddAddress = null;
    target.llAddress = null;
    target.tvAddressUserName = null;
    target.tvPhone = null;
    target.tvAddressDetail = null;
    target.llClassList = null;
    target.tvClassNum = null;
    target.tvOrderTotal = null;
    target.llYouHui = null;
    target.tvBottomPrice = null;
    target.tvYouHuiTitle = null;
    target.tvYouHui = null;
    target.btPay = null;
    target.defaultErrorView = null;
  }
}
