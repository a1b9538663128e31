/*
 * Fills and clears the four view fields of TeacherCourseFragment. The constructor finds each id in
 * the source view and throws if a view is missing or of another type. unbind nulls the fields and
 * throws IllegalStateException if called again on the same binding. The fragment makes a new
 * binding on every onCreateView and unbinds it once in onDestroyView.
 */
package com.garsalix.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garsalix.R;

public class TeacherCourseFragment_ViewBinding implements Unbinder {
  private TeacherCourseFragment target;

  @UiThread
  public TeacherCourseFragment_ViewBinding(TeacherCourseFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mCourseRecycler = Utils.findRequiredViewAsType(source, R.id.course_recycler, "field 'mCourseRecycler'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mErrorContain = Utils.findRequiredViewAsType(source, R.id.error_contain, "field 'mErrorContain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a second unbind fails fast.
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mCourseRecycler = null;
    target.mNestedScrollView = null;
    target.mErrorContain = null;
  }
}
