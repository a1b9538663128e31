/*
 * Binds the views of a SelectCityActivity to its fields and later clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any root view it is given. The constructor fills thirteen fields and unbind nulls the
 * same thirteen, so unbind may run only once after construction.
 */
package com.garsalix.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.index.WaveSideBar;
import com.garsalix.common.view.recyclerview.CustomRecyclerView;

public class SelectCityActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null, and that null marks the
   * binding as cleared.
   */
  private SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // Uses the decor view as the root, so every id must exist somewhere in the activity's window
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class. ButterKnife throws if
    // the view is absent or has another type, and the quoted field name goes into that error. A
    // layout missing any of these ids therefore fails here, at construction.
    target.backIV = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'backIV'", ImageView.class);
    target.cityRV = Utils.findRequiredViewAsType(source, R.id.cityRV, "field 'cityRV'", CustomRecyclerView.class);
    target.cityLL = Utils.findRequiredViewAsType(source, R.id.cityLL, "field 'cityLL'", RelativeLayout.class);
    target.doneTV = Utils.findRequiredViewAsType(source, R.id.doneTV, "field 'doneTV'", Button.class);
    target.doneCL = Utils.findRequiredViewAsType(source, R.id.doneCL, "field 'doneCL'", ConstraintLayout.class);
    target.hintTV = Utils.findRequiredViewAsType(source, R.id.hintTV, "field 'hintTV'", TextView.class);
    target.selectCityTitleTV = Utils.findRequiredViewAsType(source, R.id.selectCityTitleTV, "field 'selectCityTitleTV'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", WaveSideBar.class);
    target.locationCity = Utils.findRequiredViewAsType(source, R.id.locationCity, "field 'locationCity'", TextView.class);
    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.locationIcon, "field 'locationIcon'", ImageView.class);
    target.reLocation = Utils.findRequiredViewAsType(source, R.id.reLocation, "field 'reLocation'", TextView.class);
    target.reLocationIcon = Utils.findRequiredViewAsType(source, R.id.reLocationIcon, "field 'reLocationIcon'", ImageView.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rlLocation, "field 'rlLocation'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityActivity target = this.target;
    // A second call ends here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are reset, so this binding no longer
    // holds the activity.
    this.target = null;

    // Drops the activity's references to its views, so the views can be collected even while the
    // activity instance lives on.
    target.backIV = null;
    target.cityRV = null;
    target.cityLL = null;
    target.doneTV = null;
    target.doneCL = null;
    target.hintTV = null;
    target.selectCityTitleTV = null;
    target.sideBar = null;
    target.locationCity = null;
    target.locationIcon = null;
    target.reLocation = null;
    target.reLocationIcon = null;
    target.rlLocation = null;
  }
}
