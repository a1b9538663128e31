/*
 * Binds the view fields of MyClassFragment from its inflated root and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type. The string
 * argument names the field in the exception ButterKnife's Utils throws when a required view is
 * missing or has the wrong type. unbind nulls the same fields, so fragment code that touches them
 * afterwards sees null; MyClassFragment keeps this object as its Unbinder and calls unbind from
 * onDestroy.
 */
package com.garsalix.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;

public class MyClassFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private MyClassFragment target;

  @UiThread
  public MyClassFragment_ViewBinding(MyClassFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SmartRefreshLayout.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'", RelativeLayout.class);
    target.llNoneLogin = Utils.findRequiredViewAsType(source, R.id.llNoneLogin, "field 'llNoneLogin'", RelativeLayout.class);
    target.emptyPageIV = Utils.findRequiredViewAsType(source, R.id.emptypageIV, "field 'emptyPageIV'", ImageView.class);
    target.remindHintTV = Utils.findRequiredViewAsType(source, R.id.remindHintTV, "field 'remindHintTV'", TextView.class);
    target.loginOrLoadTV = Utils.findRequiredViewAsType(source, R.id.loginOrLoadTV, "field 'loginOrLoadTV'", TextView.class);
    target.errorviewLoadingContainer = Utils.findRequiredViewAsType(source, R.id.errorview_loading_container, "field 'errorviewLoadingContainer'", LinearLayout.class);
    target.errorviewErrorContainer = Utils.findRequiredViewAsType(source, R.id.errorview_error_container, "field 'errorviewErrorContainer'", LinearLayout.class);
    target.errorviewButton = Utils.findRequiredViewAsType(source, R.id.errorview_button, "field 'errorviewButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the fragment stops holding views from a
    // destroyed layout.
    target.recyclerView = null;
    target.refreshView = null;
    target.normalLayout = null;
    target.errorLayout = null;
    target.llNoneLogin = null;
    target.emptyPageIV = null;
    target.remindHintTV = null;
    target.loginOrLoadTV = null;
    target.errorviewLoadingContainer = null;
    target.errorviewErrorContainer = null;
    target.errorviewButton = null;
  }
}
