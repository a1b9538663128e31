/*
 * Binds MyGoldCoinActivity's view fields to views found by id under a source view and sends clicks
 * on three of those views to the activity's onViewClicked(View). The constructor fills the
 * target's fields and keeps the three clickable views in private fields so that unbind can detach
 * their listeners. unbind then nulls every bound field, and a second call on the same binding
 * throws. Each lookup is required, so binding must come after the layout with all these ids is in
 * place.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;
import com.garsalix.my.widget.PannelViewPagerIndicator;

public class MyGoldCoinActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private MyGoldCoinActivity target;

  /**
   * The click-bound views are kept here so unbind can remove their listeners after the target's
   * own fields are cleared.
   */
  private View viewBack;

  private View viewAboutGold;

  private View viewGoldShopEntrance;

  @UiThread
  public MyGoldCoinActivity_ViewBinding(MyGoldCoinActivity target) {
    // Searches from the window's decor view, so every id in the activity's content is reachable.
    // The window must already hold the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGoldCoinActivity_ViewBinding(final MyGoldCoinActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The back and about buttons are both stored as fields and wired to the same handler. The
    // handler receives the clicked view, so it can tell the two apart by id.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener keeps a rapid double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_gold, "field 'mAboutGold' and method 'onViewClicked'");
    target.mAboutGold = Utils.castView(view, R.id.about_gold, "field 'mAboutGold'", ImageView.class);
    viewAboutGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goldCoinDetailContain = Utils.findRequiredViewAsType(source, R.id.goldCoinDetailContain, "field 'goldCoinDetailContain'", FrameLayout.class);
    target.tvGoldCount = Utils.findRequiredViewAsType(source, R.id.tv_gold_count, "field 'tvGoldCount'", TextView.class);
    target.tvGoldReside = Utils.findRequiredViewAsType(source, R.id.tv_gold_reside, "field 'tvGoldReside'", TextView.class);
    target.tvGoldShop = Utils.findRequiredViewAsType(source, R.id.tv_gold_shop, "field 'tvGoldShop'", TextView.class);
    target.sdvTopBg = Utils.findRequiredViewAsType(source, R.id.sdv_TopBg, "field 'sdvTopBg'", SimpleDraweeView.class);
    target.panelViewpager = Utils.findRequiredViewAsType(source, R.id.panel_viewpager, "field 'panelViewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PannelViewPagerIndicator.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlGoldFamily = Utils.findRequiredViewAsType(source, R.id.rl_gold_family, "field 'rlGoldFamily'", RelativeLayout.class);
    // The gold shop entrance has no field on the activity. Only its click is bound, so the view is
    // held only in viewGoldShopEntrance.
    view = Utils.findRequiredView(source, R.id.cl_gold_shop_extrance, "method 'onViewClicked'");
    viewGoldShopEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGoldCoinActivity target = this.target;
    // A second unbind throws here, because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBack = null;
    target.mAboutGold = null;
    target.goldCoinDetailContain = null;
    target.tvGoldCount = null;
    target.tvGoldReside = null;
    target.tvGoldShop = null;
    target.sdvTopBg = null;
    target.panelViewpager = null;
    target.indicator = null;
    target.smartRefreshLayout = null;
    target.rlGoldFamily = null;

    // Removing the listeners stops the retained views from holding the activity through the
    // anonymous listener objects.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAboutGold.setOnClickListener(null);
    viewAboutGold = null;
    viewGoldShopEntrance.setOnClickListener(null);
    viewGoldShopEntrance = null;
  }
}
