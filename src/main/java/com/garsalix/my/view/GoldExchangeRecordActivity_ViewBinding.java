/*
 * Binds the four view fields of GoldExchangeRecordActivity by id and nulls them on unbind. The
 * one-argument constructor searches the activity's decor view, and the two-argument one searches
 * the given root.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class GoldExchangeRecordActivity_ViewBinding implements Unbinder {
  private GoldExchangeRecordActivity target;

  @UiThread
  public GoldExchangeRecordActivity_ViewBinding(GoldExchangeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldExchangeRecordActivity_ViewBinding(GoldExchangeRecordActivity target, View source) {
    this.target = target;

    // Each optional lookup leaves its field null when the layout has no view with that id, instead
    // of failing.
    target.headBar = Utils.findOptionalViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    target.rvExchangeRecord = Utils.findOptionalViewAsType(source, R.id.rv_exchange_record, "field 'rvExchangeRecord'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findOptionalViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlError = Utils.findOptionalViewAsType(source, R.id.rl_error, "field 'rlError'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind call throws IllegalStateException.
    GoldExchangeRecordActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.headBar = null;
    target.rvExchangeRecord = null;
    target.smartRefreshLayout = null;
    target.rlError = null;
  }
}
