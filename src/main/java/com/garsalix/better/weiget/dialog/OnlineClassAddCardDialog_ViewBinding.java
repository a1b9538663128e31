/*
 * Binds OnlineClassAddCardDialog's view fields and click handler to the views in its window. The
 * constructor looks up each required view by id, casts it to the expected widget type and assigns
 * it to the dialog's field. It also attaches debouncing click listeners to the close icon and the
 * close-all-course button, and both forward to dialog.onViewClicked. unbind nulls the fields,
 * detaches the listeners and may run only once per binding.
 */
package com.garsalix.better.weiget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsalix.R;

public class OnlineClassAddCardDialog_ViewBinding implements Unbinder {

  private OnlineClassAddCardDialog dialog;

  private View closeView;
  private View closeAllCourseView;

  @UiThread
  public OnlineClassAddCardDialog_ViewBinding(OnlineClassAddCardDialog dialog) {
    // The decor view is used as the search root. The dialog's content must already be set, because
    // every lookup below is required and throws when its id is missing.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public OnlineClassAddCardDialog_ViewBinding(OnlineClassAddCardDialog dialog, View view) {
    this.dialog = dialog;

    dialog.tvClassCourseTotal = Utils.findRequiredViewAsType(view, R.id.tv_class_course_total, "field 'tvClassCourseTotal'", TextView.class);

    // The description string names both the field and the handler method, so the error raised for
    // a missing id says what depended on it.
    View closeView = Utils.findRequiredView(view, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    dialog.ivClose = Utils.castView(closeView, R.id.iv_close, "field 'ivClose'", ImageView.class);
    this.closeView = closeView;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not call onViewClicked twice.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onViewClicked(v);
      }
    });

    dialog.tvOnlineAddCardDesc = Utils.findRequiredViewAsType(view, R.id.tv_online_add_card_desc, "field 'tvOnlineAddCardDesc'", TextView.class);

    // Same pattern as the close icon: one view backs both the Button field and the shared click
    // handler.
    View closeAllCourseView = Utils.findRequiredView(view, R.id.btn_class_close_all_course, "field 'btnClassCloseAllCourse' and method 'onViewClicked'");
    dialog.btnClassCloseAllCourse = Utils.castView(closeAllCourseView, R.id.btn_class_close_all_course, "field 'btnClassCloseAllCourse'", Button.class);
    this.closeAllCourseView = closeAllCourseView;
    closeAllCourseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    OnlineClassAddCardDialog dialog = this.dialog;
    // A null dialog means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (dialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialog = null;

    dialog.tvClassCourseTotal = null;
    dialog.ivClose = null;
    dialog.tvOnlineAddCardDesc = null;
    dialog.btnClassCloseAllCourse = null;

    // The anonymous listeners capture the dialog. Removing them releases that reference along with
    // the nulled fields.
    closeView.setOnClickListener(null);
    closeView = null;
    closeAllCourseView.setOnClickListener(null);
    closeAllCourseView = null;
  }
}
