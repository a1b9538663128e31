/*
 * ButterKnife binding for NearbySchoolDetailActivity. The constructor looks up each annotated view
 * and assigns it to the activity's field, and unbind clears the fields again. It must run after
 * setContentView, because the lookups search the already inflated hierarchy.
 */
package com.garsalix.nearbyschool.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

/**
 * Binds the detail views of NearbySchoolDetailActivity. All are required.
 */
public class NearbySchoolDetailActivity_ViewBinding implements Unbinder {
  private NearbySchoolDetailActivity target;

  @UiThread
  public NearbySchoolDetailActivity_ViewBinding(NearbySchoolDetailActivity target) {
    // Without an explicit source, the search starts at the window's decor view, which contains the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbySchoolDetailActivity_ViewBinding(NearbySchoolDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type, so a layout change surfaces here at bind time.
    target.backIV = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'backIV'", ImageView.class);
    target.logoIV = Utils.findRequiredViewAsType(source, R.id.logoIV, "field 'logoIV'", ImageView.class);
    target.campusNameTV = Utils.findRequiredViewAsType(source, R.id.campusNameTV, "field 'campusNameTV'", TextView.class);
    target.schoolNameTV = Utils.findRequiredViewAsType(source, R.id.schoolNameTV, "field 'schoolNameTV'", TextView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.addressTV, "field 'addressTV'", TextView.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.phoneTV, "field 'phoneTV'", TextView.class);
    target.detailContentLL = Utils.findRequiredViewAsType(source, R.id.detailContentLL, "field 'detailContentLL'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbySchoolDetailActivity target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIV = null;
    target.logoIV = null;
    target.campusNameTV = null;
    target.schoolNameTV = null;
    target.addressTV = null;
    target.phoneTV = null;
    target.detailContentLL = null;
  }
}
