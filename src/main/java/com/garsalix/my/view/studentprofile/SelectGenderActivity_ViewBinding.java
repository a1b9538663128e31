/*
 * Binds the four view fields of SelectGenderActivity by resource id, and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any root it is given. Each lookup goes through Utils.findRequiredViewAsType, so a
 * missing id or a view of the wrong class fails at bind time. unbind nulls the fields and the
 * stored target, so a second call throws.
 */
package com.garsalix.my.view.studentprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class SelectGenderActivity_ViewBinding implements Unbinder {

  private SelectGenderActivity target;

  @UiThread
  public SelectGenderActivity_ViewBinding(SelectGenderActivity target) {
    // The decor view is the root of the whole window, so setContentView must already have run for
    // the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGenderActivity_ViewBinding(SelectGenderActivity target,
      View source) {
    this.target = target;

    // The quoted field description is used only in the failure message when the lookup fails.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'",
        CommonHeadBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
        RecyclerView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'",
        LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'errorLayout'",
        RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGenderActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so the null check above rejects any repeat call.
    this.target = null;

    target.headBar = null;
    target.recyclerView = null;
    target.normalLayout = null;
    target.errorLayout = null;
  }
}
