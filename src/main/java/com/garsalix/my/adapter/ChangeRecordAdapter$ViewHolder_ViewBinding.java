/*
 * Binds each view field of ChangeRecordAdapter.ViewHolder to its child in the item view, and later
 * clears those fields. The constructor looks up every id in the given source view through
 * ButterKnife's Utils. Utils throws IllegalStateException naming the field when an id is absent
 * or, for the typed lookups, when the view is not of the requested class. So a layout missing any
 * of these ids fails when the holder is created, not when a row is bound. unbind works at most
 * once: it nulls the stored target first, so a second call throws.
 */
package com.garsalix.my.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.garsalix.R;
import com.garsalix.common.view.title.LorrorexTitle;

/**
 * One instance is made per holder when ButterKnife.bind runs in the holder's constructor. It keeps
 * the holder so that unbind can reach and clear its fields.
 */
public class ChangeRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what marks the bindings as already cleared.
   */
  private ChangeRecordAdapter.ViewHolder target;

  @UiThread
  public ChangeRecordAdapter$ViewHolder_ViewBinding(ChangeRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // splitTop, splitBottom and viewTopEmpty use the untyped lookup because their fields are plain
    // View; every other field is cast to its declared widget type.
    target.splitTop = Utils.findRequiredView(source, R.id.split_top, "field 'splitTop'");
    target.myClassType = Utils.findRequiredViewAsType(source, R.id.my_class_type, "field 'myClassType'", TextView.class);
    target.adjustStatus = Utils.findRequiredViewAsType(source, R.id.tv_adjust_status, "field 'adjustStatus'", TextView.class);
    target.subjectTitle = Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'subjectTitle'", LorrorexTitle.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", SimpleDraweeView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'teacherName'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
    target.nowPrice = Utils.findRequiredViewAsType(source, R.id.now_price, "field 'nowPrice'", TextView.class);
    target.splitBottom = Utils.findRequiredView(source, R.id.split_bottom, "field 'splitBottom'");
    target.viewTopEmpty = Utils.findRequiredView(source, R.id.viewTopEmpty, "field 'viewTopEmpty'");
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);
    target.classTimeQuantum = Utils.findRequiredViewAsType(source, R.id.start_and_end_time, "field 'classTimeQuantum'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.tvAdjustCourseType = Utils.findRequiredViewAsType(source, R.id.tvAdjustCourseType, "field 'tvAdjustCourseType'", TextView.class);
    target.tvAdjustCourseTypeName = Utils.findRequiredViewAsType(source, R.id.tvAdjustCourseTypeName, "field 'tvAdjustCourseTypeName'", TextView.class);
    target.fleAdjustTime = Utils.findRequiredViewAsType(source, R.id.fleAdjustTime, "field 'fleAdjustTime'", FlexboxLayout.class);
    target.relAdjustContent = Utils.findRequiredViewAsType(source, R.id.relAdjustContent, "field 'relAdjustContent'", RelativeLayout.class);
    // The bottom_* ids feed the old* fields, the previous class shown beside the new one. This id
    // has a double underscore and must match the layout exactly.
    target.oldStartTimeAndEndTime = Utils.findRequiredViewAsType(source, R.id.bottom__start_and_end_time, "field 'oldStartTimeAndEndTime'", TextView.class);
    target.oldClassTitle = Utils.findRequiredViewAsType(source, R.id.bottom_subject_title, "field 'oldClassTitle'", LorrorexTitle.class);
    target.oldStudyTime = Utils.findRequiredViewAsType(source, R.id.bottom_time, "field 'oldStudyTime'", TextView.class);
    target.oldAddress = Utils.findRequiredViewAsType(source, R.id.bottom_address, "field 'oldAddress'", TextView.class);
    target.oldTeacherPic = Utils.findRequiredViewAsType(source, R.id.bottom_user_icon, "field 'oldTeacherPic'", SimpleDraweeView.class);
    // oldTeacherName is filled from the id bottom_student_name, so renaming either side breaks the
    // lookup.
    target.oldTeacherName = Utils.findRequiredViewAsType(source, R.id.bottom_student_name, "field 'oldTeacherName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the check, so its fields can still be cleared after
    // this.target is set to null.
    ChangeRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the exception above instead of
    // clearing again.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the holder no longer references
    // the item view's children.
    target.splitTop = null;
    target.myClassType = null;
    target.adjustStatus = null;
    target.subjectTitle = null;
    target.time = null;
    target.userIcon = null;
    target.teacherName = null;
    target.oldPrice = null;
    target.nowPrice = null;
    target.splitBottom = null;
    target.viewTopEmpty = null;
    target.tvStudentName = null;
    target.classTimeQuantum = null;
    target.address = null;
    target.tvAdjustCourseType = null;
    target.tvAdjustCourseTypeName = null;
    target.fleAdjustTime = null;
    target.relAdjustContent = null;
    target.oldStartTimeAndEndTime = null;
    target.oldClassTitle = null;
    target.oldStudyTime = null;
    target.oldAddress = null;
    target.oldTeacherPic = null;
    target.oldTeacherName = null;
  }
}
