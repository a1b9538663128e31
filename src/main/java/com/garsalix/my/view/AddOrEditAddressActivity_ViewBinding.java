/*
 * Connects the views of AddOrEditAddressActivity to its fields and releases them again, acting as
 * the Butter Knife Unbinder for that screen. The two-argument constructor looks up each id under
 * the given root view and writes the result straight into the activity's fields. The one-argument
 * form uses the window's decor view as that root. unbind clears the same fields and the stored
 * target.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class AddOrEditAddressActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on it to detect a second call.
   */
  private AddOrEditAddressActivity target;

  @UiThread
  public AddOrEditAddressActivity_ViewBinding(AddOrEditAddressActivity target) {
    // Searches from the decor view, so any view in the activity's content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrEditAddressActivity_ViewBinding(AddOrEditAddressActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null instead of failing when an id is absent under source, so
    // any of these fields may be null. The string names the field in the message shown if the view
    // has the wrong type.
    target.headbarAddAddress = Utils.findOptionalViewAsType(source, R.id.headbarAddAddress, "field 'headbarAddAddress'", CommonHeadBar.class);
    target.orderAddressConfirm = Utils.findOptionalViewAsType(source, R.id.order_address_confirm, "field 'orderAddressConfirm'", Button.class);
    target.orderAddressBtnContainer = Utils.findOptionalViewAsType(source, R.id.order_address_btn_container, "field 'orderAddressBtnContainer'", LinearLayout.class);
    target.addressName = Utils.findOptionalViewAsType(source, R.id.order_address_name, "field 'addressName'", EditText.class);
    target.addressMobile = Utils.findOptionalViewAsType(source, R.id.order_address_mobile, "field 'addressMobile'", EditText.class);
    target.orderAddressCityRightArrow = Utils.findOptionalViewAsType(source, R.id.order_address_city_right_arrow, "field 'orderAddressCityRightArrow'", ImageView.class);
    target.orderAddressSelectedCityTip = Utils.findOptionalViewAsType(source, R.id.order_address_selected_city_tip, "field 'orderAddressSelectedCityTip'", TextView.class);
    target.orderAddressProvinceName = Utils.findOptionalViewAsType(source, R.id.order_address_province_name, "field 'orderAddressProvinceName'", TextView.class);
    target.addressDetailCityItemParent = Utils.findOptionalViewAsType(source, R.id.address_detail_city_item_parent, "field 'addressDetailCityItemParent'", RelativeLayout.class);
    target.addressDetail = Utils.findOptionalViewAsType(source, R.id.order_address_detail, "field 'addressDetail'", EditText.class);
    target.addressIsDefault = Utils.findOptionalViewAsType(source, R.id.order_address_is_default, "field 'addressIsDefault'", ImageView.class);
    target.rlOrderAddressIsDefault = Utils.findOptionalViewAsType(source, R.id.rl_order_address_is_default, "field 'rlOrderAddressIsDefault'", RelativeLayout.class);
    target.defaultErrorView = Utils.findOptionalViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditAddressActivity target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree.
    target.headbarAddAddress = null;
    target.orderAddressConfirm = null;
    target.orderAddressBtnContainer = null;
    target.addressName = null;
    target.addressMobile = null;
    target.orderAddressCityRightArrow = null;
    target.orderAddressSelectedCityTip = null;
    target.orderAddressProvinceName = null;
    target.addressDetailCityItemParent = null;
    target.addressDetail = null;
    target.addressIsDefault = null;
    target.rlOrderAddressIsDefault = null;
    target.defaultErrorView = null;
  }
}
