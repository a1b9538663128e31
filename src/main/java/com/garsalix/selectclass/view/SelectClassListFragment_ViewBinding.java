/*
 * Wires the fragment's view fields to views found by id in the inflated layout, and clears them on
 * unbind. The constructor looks up each of the seven ids and fails when one is missing or has
 * another type. unbind, reached through the Unbinder that onDestroyView holds, nulls the same
 * seven fields and drops the target.
 */
package com.garsalix.selectclass.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;

public class SelectClassListFragment_ViewBinding implements Unbinder {
  private SelectClassListFragment target;

  @UiThread
  public SelectClassListFragment_ViewBinding(SelectClassListFragment target, View source) {
    this.target = target;

    // The message names the field, so a missing or mistyped view in the layout reports which
    // binding failed.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvActivityDescribe = Utils.findRequiredViewAsType(source, R.id.tv_activity_describe, "field 'tvActivityDescribe'", TextView.class);
    target.tvCurrentNumber = Utils.findRequiredViewAsType(source, R.id.tv_current_number, "field 'tvCurrentNumber'", TextView.class);
    target.tvLeftoverNumber = Utils.findRequiredViewAsType(source, R.id.tv_leftover_number, "field 'tvLeftoverNumber'", TextView.class);
    target.tvGoShopCard = Utils.findRequiredViewAsType(source, R.id.tv_go_shop_card, "field 'tvGoShopCard'", TextView.class);
    target.relBottomGoShop = Utils.findRequiredViewAsType(source, R.id.rel_bottom_go_shop, "field 'relBottomGoShop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectClassListFragment target = this.target;
    // A second unbind throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvActivityDescribe = null;
    target.tvCurrentNumber = null;
    target.tvLeftoverNumber = null;
    target.tvGoShopCard = null;
    target.relBottomGoShop = null;
  }
}
