/*
 * Connects the activity's view fields to the views with matching ids and clears them again. The
 * two-argument constructor looks up each id under the given root view and assigns the result to
 * its field, and the one-argument form uses the activity window's decor view as that root. unbind
 * nulls every field the constructor set and can run only once; a second call throws
 * IllegalStateException.
 */
package com.garsalix.studycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.calendar.CalendarLayout;
import com.garsalix.common.view.calendar.CalendarView;

/**
 * Implements Unbinder, so the activity can keep this binding as its binder and release the views
 * in onDestroy.
 */
public class NewClassScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private NewClassScheduleActivity activity;

  @UiThread
  public NewClassScheduleActivity_ViewBinding(NewClassScheduleActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NewClassScheduleActivity_ViewBinding(NewClassScheduleActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so the layout and the fields must match.
    activity.tvBtnLeft = Utils.findRequiredViewAsType(source, R.id.tvBtnLeft, "field 'tvBtnLeft'", TextView.class);
    activity.rlBtnLeft = Utils.findRequiredViewAsType(source, R.id.rlBtnLeft, "field 'rlBtnLeft'", RelativeLayout.class);
    activity.rlBtnRight = Utils.findRequiredViewAsType(source, R.id.rlBtnRight, "field 'rlBtnRight'", RelativeLayout.class);
    activity.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    activity.tvBtnRight = Utils.findRequiredViewAsType(source, R.id.tvBtnRight, "field 'tvBtnRight'", TextView.class);
    activity.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    activity.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    activity.headbarLeftBtn = Utils.findRequiredViewAsType(source, R.id.headbar_left_btn, "field 'headbarLeftBtn'", ImageView.class);
    activity.recyclerViewDate = Utils.findRequiredViewAsType(source, R.id.recyclerViewDate, "field 'recyclerViewDate'", RecyclerView.class);
    activity.emptypageIV = Utils.findRequiredViewAsType(source, R.id.emptypageIV, "field 'emptypageIV'", ImageView.class);
    activity.remindHintTV = Utils.findRequiredViewAsType(source, R.id.remindHintTV, "field 'remindHintTV'", TextView.class);
    activity.loginOrLoadTV = Utils.findRequiredViewAsType(source, R.id.loginOrLoadTV, "field 'loginOrLoadTV'", TextView.class);
    activity.llNoneLogin = Utils.findRequiredViewAsType(source, R.id.llNoneLogin, "field 'llNoneLogin'", RelativeLayout.class);
    activity.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    activity.relBottomEmpty = Utils.findRequiredViewAsType(source, R.id.relBottomEmpty, "field 'relBottomEmpty'", FrameLayout.class);
    // viewLine is bound as a plain View, so only the id has to exist in the layout.
    activity.viewLine = Utils.findRequiredView(source, R.id.viewCornerEmpty, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewClassScheduleActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding cannot clear them a
    // second time.
    this.activity = null;

    activity.tvBtnLeft = null;
    activity.rlBtnLeft = null;
    activity.rlBtnRight = null;
    activity.tvMonth = null;
    activity.tvBtnRight = null;
    activity.calendarView = null;
    activity.calendarLayout = null;
    activity.headbarLeftBtn = null;
    activity.recyclerViewDate = null;
    activity.emptypageIV = null;
    activity.remindHintTV = null;
    activity.loginOrLoadTV = null;
    activity.llNoneLogin = null;
    activity.defaultErrorView = null;
    activity.relBottomEmpty = null;
    activity.viewLine = null;
  }
}
