/*
 * Looks up each annotated view of NearbySchoolActivity by id and assigns it to the matching field,
 * then clears those fields again on unbind. It is the binding used when the activity calls
 * ButterKnife.bind(this).
 */
package com.garsalix.nearbyschool.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.expandablelayout.ExpandableWeightLayout;

public class NearbySchoolActivity_ViewBinding implements Unbinder {
  private NearbySchoolActivity target;

  /**
   * Uses the window's decor view as the root searched for every id.
   */
  @UiThread
  public NearbySchoolActivity_ViewBinding(NearbySchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbySchoolActivity_ViewBinding(NearbySchoolActivity target, View source) {
    this.target = target;

    target.backIV = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'backIV'", ImageView.class);
    target.nearbyRV = Utils.findRequiredViewAsType(source, R.id.nearbyRV, "field 'nearbyRV'", RecyclerView.class);
    target.chooseRL = Utils.findRequiredViewAsType(source, R.id.chooseRL, "field 'chooseRL'", RelativeLayout.class);
    target.schoolTV = Utils.findRequiredViewAsType(source, R.id.schoolTV, "field 'schoolTV'", TextView.class);
    target.schoolIV = Utils.findRequiredViewAsType(source, R.id.schoolIV, "field 'schoolIV'", ImageView.class);
    target.chooseNearbyEl = Utils.findRequiredViewAsType(source, R.id.chooseNearbyEl, "field 'chooseNearbyEl'", ExpandableWeightLayout.class);
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.coverView = Utils.findRequiredView(source, R.id.coverView, "field 'coverView'");
    target.chooseNearbyRV = Utils.findRequiredViewAsType(source, R.id.chooseNearbyRV, "field 'chooseNearbyRV'", RecyclerView.class);
    target.nearbyEmptyLL = Utils.findRequiredViewAsType(source, R.id.nearbyEmptyLL, "field 'nearbyEmptyLL'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbySchoolActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIV = null;
    target.nearbyRV = null;
    target.chooseRL = null;
    target.schoolTV = null;
    target.schoolIV = null;
    target.chooseNearbyEl = null;
    target.topView = null;
    target.bottomView = null;
    target.coverView = null;
    target.chooseNearbyRV = null;
    target.nearbyEmptyLL = null;
  }
}
