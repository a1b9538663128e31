/*
 * Binds the nineteen views of the reschedule page into the activity's fields by resource id, each
 * cast to its declared type, and unbind later sets the same fields to null. The one-argument
 * constructor searches from the window's decor view, so it must run after setContentView has
 * installed the layout. SelectCourseTimeActivity does this through ButterKnife.bind(this) in
 * onCreate and releases the binding in onDestroy.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.title.LorrorexTitle;

public class SelectCourseTimeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which marks this binding as used.
   */
  private SelectCourseTimeActivity target;

  @UiThread
  public SelectCourseTimeActivity_ViewBinding(SelectCourseTimeActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCourseTimeActivity_ViewBinding(SelectCourseTimeActivity target, View source) {
    this.target = target;

    // Each lookup throws and names the field if its id is absent or has another view type. A
    // layout missing any of these ids therefore fails in onCreate rather than at first use.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonHeadBar.class);
    target.tvAdjustMessage = Utils.findRequiredViewAsType(source, R.id.tvAdjustMessage, "field 'tvAdjustMessage'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LorrorexTitle.class);
    target.iconDate = Utils.findRequiredViewAsType(source, R.id.icon_date, "field 'iconDate'", ImageView.class);
    target.classDate = Utils.findRequiredViewAsType(source, R.id.class_date, "field 'classDate'", TextView.class);
    target.iconTime = Utils.findRequiredViewAsType(source, R.id.icon_time, "field 'iconTime'", ImageView.class);
    target.classTime = Utils.findRequiredViewAsType(source, R.id.class_time, "field 'classTime'", TextView.class);
    target.iconCampus = Utils.findRequiredViewAsType(source, R.id.icon_campus, "field 'iconCampus'", ImageView.class);
    target.campusName = Utils.findRequiredViewAsType(source, R.id.campus_name, "field 'campusName'", TextView.class);
    target.teacherAvater = Utils.findRequiredViewAsType(source, R.id.teacher_avater, "field 'teacherAvater'", SimpleDraweeView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.tvSelectCourseTime = Utils.findRequiredViewAsType(source, R.id.tvSelectCourseTime, "field 'tvSelectCourseTime'", TextView.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tvCourseTime, "field 'tvCourseTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnAdjustCourse = Utils.findRequiredViewAsType(source, R.id.btnAdjustCourse, "field 'btnAdjustCourse'", TextView.class);
    target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tvStudentName, "field 'tvStudentName'", TextView.class);
    // No cast is needed here because the field is declared as a plain View.
    target.viewTopEmpty = Utils.findRequiredView(source, R.id.viewTopEmpty, "field 'viewTopEmpty'");
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCourseTimeActivity target = this.target;
    // A second call throws because target was already cleared; the activity calls unbind once, in
    // onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so any code running after onDestroy must
    // not touch them.
    target.titleBar = null;
    target.tvAdjustMessage = null;
    target.title = null;
    target.iconDate = null;
    target.classDate = null;
    target.iconTime = null;
    target.classTime = null;
    target.iconCampus = null;
    target.campusName = null;
    target.teacherAvater = null;
    target.teacherName = null;
    target.tvSelectCourseTime = null;
    target.tvCourseTime = null;
    target.recyclerView = null;
    target.btnAdjustCourse = null;
    target.defaultErrorView = null;
    target.tvStudentName = null;
    target.viewTopEmpty = null;
    target.llTop = null;
  }
}
