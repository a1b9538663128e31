/*
 * Connects a ClassDateAdapter2 row holder to its number, time and teacher-name text views and its
 * bottom divider, and drops those references again on unbind.
 */
package com.garsalix.better.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;

public class ClassDateAdapter2$ClassDateViewHolder_ViewBinding implements Unbinder {
  private ClassDateAdapter2.ClassDateViewHolder target;

  @UiThread
  public ClassDateAdapter2$ClassDateViewHolder_ViewBinding(ClassDateAdapter2.ClassDateViewHolder target,
      View source) {
    this.target = target;

    target.classNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_class_schedule_number, "field 'classNumberTv'", TextView.class);
    target.classTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'classTimeTv'", TextView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.tv_class_teacher_name, "field 'teacherNameTv'", TextView.class);
    // The divider is looked up as a plain View, so any view type is accepted; the three text
    // fields must be TextViews or the lookup throws.
    target.bottomLineView = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'bottomLineView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDateAdapter2.ClassDateViewHolder target = this.target;
    // Nulling target before the fields means a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classNumberTv = null;
    target.classTimeTv = null;
    target.teacherNameTv = null;
    target.bottomLineView = null;
  }
}
