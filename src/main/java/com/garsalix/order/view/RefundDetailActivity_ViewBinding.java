/*
 * Connects RefundDetailActivity's view fields to its layout. ButterKnife.bind in the activity's
 * onCreate builds this binder with the activity, and the constructor finds each view by id and
 * casts it into the matching field. The activity keeps the binder so it can call unbind in
 * onDestroy. The lookups search the window's decor view, so setContentView must run before
 * binding. unbind drops the target and resets every field that the constructor filled.
 */
package com.garsalix.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.common.view.title.NewCourseTeacherView;
import com.garsalix.order.widget.RefundDetailProgress;

public class RefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were set; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private RefundDetailActivity target;

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    // Uses the whole window as the root of the search, and that window holds the content view set
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, and the message names
    // the field; the courseTitle and teacherView fields read ids whose names differ from the field
    // names.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    target.refundProgress = Utils.findRequiredViewAsType(source, R.id.refundProgress, "field 'refundProgress'", RefundDetailProgress.class);
    target.tvRefundStepMessage = Utils.findRequiredViewAsType(source, R.id.tvRefundStepMessage, "field 'tvRefundStepMessage'", TextView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.newCourseItemTitle, "field 'courseTitle'", NewCourseItemTitle.class);
    target.teacherView = Utils.findRequiredViewAsType(source, R.id.newCourseTeacherView, "field 'teacherView'", NewCourseTeacherView.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);
    target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tvRefundMoney, "field 'tvRefundMoney'", TextView.class);
    target.tvRefundCourseCount = Utils.findRequiredViewAsType(source, R.id.tvRefundCourseCount, "field 'tvRefundCourseCount'", TextView.class);
    target.tvRefundClassFee = Utils.findRequiredViewAsType(source, R.id.tvRefundClassFee, "field 'tvRefundClassFee'", TextView.class);
    target.tvRefundEntryFee = Utils.findRequiredViewAsType(source, R.id.tvRefundEntryFee, "field 'tvRefundEntryFee'", TextView.class);
    target.tvRefundSchoolFee = Utils.findRequiredViewAsType(source, R.id.tvRefundSchoolFee, "field 'tvRefundSchoolFee'", TextView.class);
    target.tvPaymentMoney = Utils.findRequiredViewAsType(source, R.id.tvPaymentMoney, "field 'tvPaymentMoney'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tvRefundReason, "field 'tvRefundReason'", TextView.class);
    target.tvRefundCode = Utils.findRequiredViewAsType(source, R.id.tvRefundCode, "field 'tvRefundCode'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tvOrderCode, "field 'tvOrderCode'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDetailActivity target = this.target;
    // A second unbind fails with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are reset, so the binder holds no reference to
    // the activity afterward.
    this.target = null;

    // Every field set in the constructor is reset here; a new @BindView field in the activity
    // needs both a lookup above and a reset here.
    target.headBar = null;
    target.refundProgress = null;
    target.tvRefundStepMessage = null;
    target.courseTitle = null;
    target.teacherView = null;
    target.tvStudentName = null;
    target.tvRefundMoney = null;
    target.tvRefundCourseCount = null;
    target.tvRefundClassFee = null;
    target.tvRefundEntryFee = null;
    target.tvRefundSchoolFee = null;
    target.tvPaymentMoney = null;
    target.tvRefundReason = null;
    target.tvRefundCode = null;
    target.tvOrderCode = null;
    target.tvCreateTime = null;
    target.defaultErrorView = null;
  }
}
