/*
 * Links each @BindView field of ClassActivityAndPriceView to the child view with the matching id,
 * and clears those fields again on unbind. Binding runs in the constructor, so the fields are set
 * as soon as ButterKnife.bind returns in initView.
 */
package com.garsalix.better.weiget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class ClassActivityAndPriceView_ViewBinding implements Unbinder {
  private ClassActivityAndPriceView target;

  @UiThread
  public ClassActivityAndPriceView_ViewBinding(ClassActivityAndPriceView target) {
    // With one argument, the view itself is the source to search, as when initView binds the
    // inflated root, which is this view.
    this(target, target);
  }

  @UiThread
  public ClassActivityAndPriceView_ViewBinding(ClassActivityAndPriceView target, View source) {
    this.target = target;

    // These lookups are required: a missing id, or a view of the wrong class for the typed calls,
    // fails here. The quoted field name is used in that error.
    target.mRootView = Utils.findRequiredView(source, R.id.rl_class_activity_price_container, "field 'mRootView'");
    target.mRealPriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_class_real_price_container, "field 'mRealPriceContainer'", LinearLayout.class);
    target.mRealPriceTipTv = Utils.findRequiredViewAsType(source, R.id.tv_class_real_price_tip, "field 'mRealPriceTipTv'", TextView.class);
    target.mRealPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_class_real_price, "field 'mRealPriceTv'", TextView.class);
    target.mOriginPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_class_origin_price, "field 'mOriginPriceTv'", TextView.class);
    target.mOriginPriceTipTv = Utils.findRequiredViewAsType(source, R.id.tv_class_origin_price_tip, "field 'mOriginPriceTipTv'", TextView.class);
    target.mActivityProcessContainer = Utils.findRequiredViewAsType(source, R.id.ll_class_activity_process_container, "field 'mActivityProcessContainer'", LinearLayout.class);
    target.mActivityProcessTv = Utils.findRequiredViewAsType(source, R.id.tv_class_activity_process, "field 'mActivityProcessTv'", TextView.class);
    target.mActivityTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_class_activity_time, "field 'mActivityTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassActivityAndPriceView target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the owning view must not touch them after detaching.
    target.mRootView = null;
    target.mRealPriceContainer = null;
    target.mRealPriceTipTv = null;
    target.mRealPriceTv = null;
    target.mOriginPriceTv = null;
    target.mOriginPriceTipTv = null;
    target.mActivityProcessContainer = null;
    target.mActivityProcessTv = null;
    target.mActivityTimeTv = null;
  }
}
