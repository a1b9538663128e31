/*
 * Wires the goods-detail screen's eight views, including the picture RecyclerView and the error
 * container, to its fields by id, and nulls them on unbind. The one-argument constructor looks
 * them up in the activity's window decor view, so it must run after setContentView. A missing id
 * or a mismatched view type fails the lookup at bind time.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class GoldGoodsDetailActivity_ViewBinding implements Unbinder {
  private GoldGoodsDetailActivity target;

  @UiThread
  public GoldGoodsDetailActivity_ViewBinding(GoldGoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldGoodsDetailActivity_ViewBinding(GoldGoodsDetailActivity target, View source) {
    this.target = target;

    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    target.imgDesc = Utils.findRequiredViewAsType(source, R.id.imgDesc, "field 'imgDesc'", ImageView.class);
    target.rlPics = Utils.findRequiredViewAsType(source, R.id.rlPics, "field 'rlPics'", RecyclerView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tvGold, "field 'tvGold'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    // errorContain must be bound before initData, which hands it to setupErrorView.
    target.errorContain = Utils.findRequiredViewAsType(source, R.id.error_contain, "field 'errorContain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldGoodsDetailActivity target = this.target;
    // Clearing target before the fields means a second unbind throws instead of repeating the
    // work; @CallSuper requires any subclass that overrides this method to call it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBar = null;
    target.tvBuy = null;
    target.imgDesc = null;
    target.rlPics = null;
    target.tvGold = null;
    target.tvPrice = null;
    target.tvGoodsName = null;
    target.errorContain = null;
  }
}
