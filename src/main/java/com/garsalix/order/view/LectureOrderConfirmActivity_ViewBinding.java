/*
 * Connects the confirm activity's annotated view fields to its layout and disconnects them again.
 * The two-argument constructor looks up each id in the given view, casts it to the field's type
 * and stores it on the activity. The one-argument form uses the window's decor view as that
 * source. Utils.findRequiredViewAsType throws if a view is missing, so the layout must contain
 * every id listed. unbind drops the activity reference and nulls every view field.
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

public class LectureOrderConfirmActivity_ViewBinding implements Unbinder {

  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private LectureOrderConfirmActivity target;

  @UiThread
  public LectureOrderConfirmActivity_ViewBinding(LectureOrderConfirmActivity target) {
    // Searches the whole window, so setContentView must have run first, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LectureOrderConfirmActivity_ViewBinding(LectureOrderConfirmActivity target, View source) {
    this.target = target;

    // Each lookup fails at once with the field name in its message if the id is absent or has the
    // wrong type.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'",CommonHeadBar.class);
    target.llAddressContent = Utils.findRequiredViewAsType(source, R.id.llAddressContent, "field 'llAddressContent'",LinearLayout.class);
    target.llAddAddress = Utils.findRequiredViewAsType(source, R.id.llAddAddress, "field 'llAddAddress'",LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'",LinearLayout.class);
    target.tvAddressUserName = Utils.findRequiredViewAsType(source, R.id.tvAddressUserName, "field 'tvAddressUserName'",TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'",TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tvAddressDetail, "field 'tvAddressDetail'",TextView.class);
    target.llClassList = Utils.findRequiredViewAsType(source, R.id.llClassList, "field 'llClassList'",LinearLayout.class);
    target.tvClassNum = Utils.findRequiredViewAsType(source, R.id.tvClassNum, "field 'tvClassNum'",TextView.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tvOrderTotal, "field 'tvOrderTotal'",TextView.class);
    target.btPay = Utils.findRequiredViewAsType(source, R.id.btPay, "field 'btPay'",Button.class);
    target.tvBottomPrice = Utils.findRequiredViewAsType(source, R.id.tvBottomPrice, "field 'tvBottomPrice'",TextView.class);
    target.tvYouHui = Utils.findRequiredViewAsType(source, R.id.tvYouHui, "field 'tvYouHui'",TextView.class);
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'",RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LectureOrderConfirmActivity target = this.target;
    // A second unbind throws rather than silently nulling the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any later call sees the cleared state.
    this.target = null;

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
    target.btPay = null;
    target.tvBottomPrice = null;
    target.tvYouHui = null;
    target.defaultErrorView = null;
  }
}
