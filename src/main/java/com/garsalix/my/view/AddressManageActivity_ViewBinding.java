/*
 * Looks up each view the activity marks with @BindView, assigns it to the matching field, and
 * nulls those fields again on unbind. The one-argument constructor roots the search at the
 * window's decor view, so it finds the views only after setContentView. Each lookup is required: a
 * missing id or a wrong type fails, and the quoted field description names the field in that
 * error.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class AddressManageActivity_ViewBinding implements Unbinder {
  private AddressManageActivity target;

  @UiThread
  public AddressManageActivity_ViewBinding(AddressManageActivity target) {
    // Delegates to the two-argument constructor with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManageActivity_ViewBinding(AddressManageActivity target, View source) {
    this.target = target;

    target.headbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'headbar'", CommonHeadBar.class);
    target.addressManageRecyclerView = Utils.findRequiredViewAsType(source, R.id.addressManageRecyclerView, "field 'addressManageRecyclerView'", RecyclerView.class);
    target.subFragmentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.subFragmentRefreshLayout, "field 'subFragmentRefreshLayout'", SmartRefreshLayout.class);
    target.btAddAddress = Utils.findRequiredViewAsType(source, R.id.btAddAdress, "field 'btAddAddress'", Button.class);
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManageActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.headbar = null;
    target.addressManageRecyclerView = null;
    target.subFragmentRefreshLayout = null;
    target.btAddAddress = null;
    target.defaultErrorView = null;
  }
}
