/*
 * Sets each annotated view field of GoldShopActivity from the activity's view tree and clears them
 * again on unbind. ButterKnife.bind returns an instance of this class, and the activity keeps it
 * as its Unbinder.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class GoldShopActivity_ViewBinding implements Unbinder {

  private GoldShopActivity target;

  @UiThread
  public GoldShopActivity_ViewBinding(GoldShopActivity target) {
    // Without an explicit root, lookups start at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldShopActivity_ViewBinding(GoldShopActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the quoted text
    // names the field in that error.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    target.tvResideGold = Utils.findRequiredViewAsType(source, R.id.tv_reside_gold, "field 'tvResideGold'", TextView.class);
    target.tvGoldResideDesc = Utils.findRequiredViewAsType(source, R.id.tv_gold_reside, "field 'tvGoldResideDesc'", TextView.class);
    target.tvGoldTotal = Utils.findRequiredViewAsType(source, R.id.tv_gold_total, "field 'tvGoldTotal'", TextView.class);
    target.rlHonorMedal = Utils.findRequiredViewAsType(source, R.id.rl_honor_medal, "field 'rlHonorMedal'", RecyclerView.class);
    target.rlEmojiPackage = Utils.findRequiredViewAsType(source, R.id.rl_emoji_package, "field 'rlEmojiPackage'", RecyclerView.class);
    target.errorContain = Utils.findRequiredViewAsType(source, R.id.error_contain, "field 'errorContain'", FrameLayout.class);
    target.tvMedalTitle = Utils.findRequiredViewAsType(source, R.id.tv_medal_title, "field 'tvMedalTitle'", TextView.class);
    // vEmojiLine is declared as a plain View, so this lookup asks for no type.
    target.vEmojiLine = Utils.findRequiredView(source, R.id.v_emoji_line, "field 'vEmojiLine'");
    target.tvEmojiTitle = Utils.findRequiredViewAsType(source, R.id.tv_emoji_title, "field 'tvEmojiTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldShopActivity target = this.target;
    // A second call throws here. target is cleared before the fields, so every later call fails
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBar = null;
    target.tvResideGold = null;
    target.tvGoldResideDesc = null;
    target.tvGoldTotal = null;
    target.rlHonorMedal = null;
    target.rlEmojiPackage = null;
    target.errorContain = null;
    target.tvMedalTitle = null;
    target.vEmojiLine = null;
    target.tvEmojiTitle = null;
  }
}
