/*
 * Connects each view field of a MyViewHolder to its child view in a row and later clears those
 * fields again. The constructor finds each id under the source view and casts it to the field's
 * type. unbind then drops the target and nulls all sixteen fields, so the holder stops pointing at
 * the row's views. Each binding can be unbound only once, because a second unbind call throws.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.common.view.custom.CommonCourseLabel;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;

public class CommonCourseItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; a null value here is how a repeated unbind
   * is detected.
   */
  private CommonCourseItemAdapter.MyViewHolder target;

  @UiThread
  public CommonCourseItemAdapter$MyViewHolder_ViewBinding(CommonCourseItemAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id has no view under source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.newCourseItemTitle = Utils.findRequiredViewAsType(source, R.id.newCourseItemTitle, "field 'newCourseItemTitle'", NewCourseItemTitle.class);
    target.startAndEndTime = Utils.findRequiredViewAsType(source, R.id.start_and_end_time, "field 'startAndEndTime'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.newCourseTeacherView = Utils.findRequiredViewAsType(source, R.id.newCourseTeacherView, "field 'newCourseTeacherView'", NewCourseTeacherView.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);
    target.tvPriceType = Utils.findRequiredViewAsType(source, R.id.tvPriceType, "field 'tvPriceType'", TextView.class);
    target.tvLineationPrice = Utils.findRequiredViewAsType(source, R.id.tvLineationPrice, "field 'tvLineationPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvRightTop = Utils.findRequiredViewAsType(source, R.id.tvRightTop, "field 'tvRightTop'", TextView.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.relRoot, "field 'relRoot'", RelativeLayout.class);
    target.imgLiveStatus = Utils.findRequiredViewAsType(source, R.id.imgLiveStatus, "field 'imgLiveStatus'", SimpleDraweeView.class);
    target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.tvLiveStatus, "field 'tvLiveStatus'", TextView.class);
    target.llStudyTime = Utils.findRequiredViewAsType(source, R.id.llStudyTime, "field 'llStudyTime'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    // commonCourseLabel is bound here but is not read anywhere in CommonCourseItemAdapter.
    target.commonCourseLabel = Utils.findRequiredViewAsType(source, R.id.common_course_label, "field 'commonCourseLabel'", CommonCourseLabel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCourseItemAdapter.MyViewHolder target = this.target;
    // Guards against a second unbind, since target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding itself keeps no reference to the
    // holder after this point.
    this.target = null;

    // Nulling each field releases the holder's references to the row's views.
    target.newCourseItemTitle = null;
    target.startAndEndTime = null;
    target.time = null;
    target.address = null;
    target.newCourseTeacherView = null;
    target.tvStudentName = null;
    target.tvPriceType = null;
    target.tvLineationPrice = null;
    target.tvPrice = null;
    target.tvRightTop = null;
    target.relRoot = null;
    target.imgLiveStatus = null;
    target.tvLiveStatus = null;
    target.llStudyTime = null;
    target.llAddress = null;
    target.commonCourseLabel = null;
  }
}
