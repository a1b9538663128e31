/*
 * Fills the seven view fields of a PurchaseClassCourseAdapter.ItemHolder from its row view, then
 * sets them back to null when unbind is called. Each binding can be unbound only once.
 */
package com.garsalix.better.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class PurchaseClassCourseAdapter$ItemHolder_ViewBinding implements Unbinder {
  private PurchaseClassCourseAdapter.ItemHolder target;

  @UiThread
  public PurchaseClassCourseAdapter$ItemHolder_ViewBinding(PurchaseClassCourseAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent from source or the view has another type; the
    // quoted field name appears in that error.
    target.mCourseNum = Utils.findRequiredViewAsType(source, R.id.course_num, "field 'mCourseNum'", TextView.class);
    target.mCourseDate = Utils.findRequiredViewAsType(source, R.id.course_date, "field 'mCourseDate'", TextView.class);
    target.mStartStudy = Utils.findRequiredViewAsType(source, R.id.start_study, "field 'mStartStudy'", TextView.class);
    // mLine is declared as a plain View, so this lookup does no type check.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.cLassReport = Utils.findRequiredViewAsType(source, R.id.class_report, "field 'cLassReport'", TextView.class);
    target.lookVideo = Utils.findRequiredViewAsType(source, R.id.look_video, "field 'lookVideo'", TextView.class);
    target.tvCourseChangeMsg = Utils.findRequiredViewAsType(source, R.id.tv_course_change_msg, "field 'tvCourseChangeMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseClassCourseAdapter.ItemHolder target = this.target;
    // Calling unbind a second time throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseNum = null;
    target.mCourseDate = null;
    target.mStartStudy = null;
    target.mLine = null;
    target.cLassReport = null;
    target.lookVideo = null;
    target.tvCourseChangeMsg = null;
  }
}
