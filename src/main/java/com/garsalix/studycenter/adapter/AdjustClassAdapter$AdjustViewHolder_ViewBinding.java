/*
 * Butter Knife view binding for one adjust-course row: the constructor looks up each row view in
 * the inflated item by resource id and stores it into the matching field of the holder, and
 * unbind() nulls all those fields again. The binding object keeps the only link to its holder in
 * target, so unbind() can run once per binding; a second call throws because target is already
 * null.
 */
package com.garsalix.studycenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;

public class AdjustClassAdapter$AdjustViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it is set to null by unbind() and then marks the binding
   * as cleared.
   */
  private AdjustClassAdapter.AdjustViewHolder target;

  @UiThread
  public AdjustClassAdapter$AdjustViewHolder_ViewBinding(AdjustClassAdapter.AdjustViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException, naming the field in the quoted text, when
    // the id is not found in source, so a layout missing this view fails at bind time rather than
    // later.
    target.splitTop = Utils.findRequiredView(source, R.id.split_top, "field 'splitTop'");
    // The AsType variant also casts the found view to the given class and fails with the same
    // field description if the view has a different type.
    target.btnCheckBox = Utils.findRequiredViewAsType(source, R.id.btnCheckBox, "field 'btnCheckBox'", TextView.class);
    target.relCheckBox = Utils.findRequiredViewAsType(source, R.id.relCheckBox, "field 'relCheckBox'", RelativeLayout.class);
    target.newCourseItemTitle = Utils.findRequiredViewAsType(source, R.id.newCourseItemTitle, "field 'newCourseItemTitle'", NewCourseItemTitle.class);
    target.startAndEndTime = Utils.findRequiredViewAsType(source, R.id.start_and_end_time, "field 'startAndEndTime'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.relTop = Utils.findRequiredViewAsType(source, R.id.relTop, "field 'relTop'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.newCourseTeacherView = Utils.findRequiredViewAsType(source, R.id.newCourseTeacherView, "field 'newCourseTeacherView'", NewCourseTeacherView.class);
    target.btnCourseDetail = Utils.findRequiredViewAsType(source, R.id.btnCourseDetail, "field 'btnCourseDetail'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.llStudyTime = Utils.findRequiredViewAsType(source, R.id.llStudyTime, "field 'llStudyTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustClassAdapter.AdjustViewHolder target = this.target;
    // Guards against a second unbind(), which would otherwise go on with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding is marked spent even if a later step fails.
    this.target = null;

    target.splitTop = null;
    target.btnCheckBox = null;
    target.relCheckBox = null;
    target.newCourseItemTitle = null;
    target.startAndEndTime = null;
    target.time = null;
    target.address = null;
    target.relTop = null;
    target.line = null;
    target.newCourseTeacherView = null;
    target.btnCourseDetail = null;
    target.llAddress = null;
    target.llStudyTime = null;
  }
}
