/*
 * Wires TeacherAdapter.ItemHolder to its row layout. The constructor looks up the teacher-name
 * TextView and stores it in the holder, and unbind clears that reference again.
 */
package com.garsalix.selectclass.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class TeacherAdapter$ItemHolder_ViewBinding implements Unbinder {
  private TeacherAdapter.ItemHolder target;

  @UiThread
  public TeacherAdapter$ItemHolder_ViewBinding(TeacherAdapter.ItemHolder target, View source) {
    this.target = target;

    // Throws if the inflated row has no teacher_name view, or if that view is not a TextView, so
    // the layout and this id must change together.
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeacherName = null;
  }
}
