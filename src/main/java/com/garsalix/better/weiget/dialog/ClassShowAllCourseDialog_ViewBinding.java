/*
 * Links the course-count text and the course list of a ClassShowAllCourseDialog to views found by
 * id, and routes the close button's clicks to the dialog's onClick. unbind undoes all of this, and
 * a second call throws IllegalStateException.
 */
package com.garsalix.better.weiget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsalix.R;

public class ClassShowAllCourseDialog_ViewBinding implements Unbinder {
  private ClassShowAllCourseDialog target;

  private View closeAllCourseView;

  @UiThread
  public ClassShowAllCourseDialog_ViewBinding(ClassShowAllCourseDialog target) {
    // The window's decor view is the search root here, so the dialog's window and content must
    // already exist.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassShowAllCourseDialog_ViewBinding(final ClassShowAllCourseDialog target, View source) {
    this.target = target;

    target.mCourseCountTv = Utils.findRequiredViewAsType(source, R.id.tv_class_course_total, "field 'mCourseCountTv'", TextView.class);
    target.mClassCourseRv = Utils.findRequiredViewAsType(source, R.id.rv_class_course_all, "field 'mClassCourseRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_class_close_all_course, "method 'onClick'");
    // The close button is kept so that unbind can detach its click listener.
    closeAllCourseView = view;
    // The debouncing listener drops rapid repeat clicks and forwards each accepted click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassShowAllCourseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseCountTv = null;
    target.mClassCourseRv = null;

    // The button's listener is detached as well, so it no longer refers to the dialog.
    closeAllCourseView.setOnClickListener(null);
    closeAllCourseView = null;
  }
}
