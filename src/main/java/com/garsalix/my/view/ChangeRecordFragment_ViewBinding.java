/*
 * Finds the eight views the fragment marks with @BindView inside its inflated layout, assigns
 * them, and nulls them again on unbind. Unlike the activity bindings it has only the constructor
 * that takes a root view, because a fragment's views come from the layout it inflates in
 * onCreateView. Each lookup is required: a missing id or a wrong type fails, and the quoted field
 * description names the field in that error.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;

public class ChangeRecordFragment_ViewBinding implements Unbinder {
  private ChangeRecordFragment target;

  /**
   * source must be the inflated fragment view; every lookup searches only inside it.
   */
  @UiThread
  public ChangeRecordFragment_ViewBinding(ChangeRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
    target.llNoneLogin = Utils.findRequiredViewAsType(source, R.id.llNoneLogin, "field 'llNoneLogin'", RelativeLayout.class);
    target.emptyPageIV = Utils.findRequiredViewAsType(source, R.id.emptypageIV, "field 'emptyPageIV'", ImageView.class);
    target.remindHintTV = Utils.findRequiredViewAsType(source, R.id.remindHintTV, "field 'remindHintTV'", TextView.class);
    target.loginOrLoadTV = Utils.findRequiredViewAsType(source, R.id.loginOrLoadTV, "field 'loginOrLoadTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeRecordFragment target = this.target;
    // Throws on a second call, because target is cleared on the first; each bind needs exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the fragment keeps no views after its view is destroyed.
    target.recyclerView = null;
    target.refreshView = null;
    target.normalLayout = null;
    target.errorLayout = null;
    target.llNoneLogin = null;
    target.emptyPageIV = null;
    target.remindHintTV = null;
    target.loginOrLoadTV = null;
  }
}
