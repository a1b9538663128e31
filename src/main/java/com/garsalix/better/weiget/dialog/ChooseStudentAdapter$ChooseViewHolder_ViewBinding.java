/*
 * Links the six view fields of a ChooseViewHolder to views found by id in the item view, and
 * clears them again in unbind. The constructor must receive the inflated item view. unbind may run
 * only once.
 */
package com.garsalix.better.weiget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;

public class ChooseStudentAdapter$ChooseViewHolder_ViewBinding implements Unbinder {
  private ChooseStudentAdapter.ChooseViewHolder target;

  @UiThread
  public ChooseStudentAdapter$ChooseViewHolder_ViewBinding(ChooseStudentAdapter.ChooseViewHolder target,
      View source) {
    this.target = target;

    // A required lookup fails if the id is absent from the source view, and the quoted field name
    // is used in the error message.
    target.rootView = Utils.findRequiredView(source, R.id.rl_class_choose_root_view, "field 'rootView'");
    // The AsType variant also casts the found view to the given class.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_class_student_avatar, "field 'avatarIv'", SimpleDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_class_student_name, "field 'nameTv'", TextView.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.tv_class_student_school, "field 'schoolTv'", TextView.class);
    target.chooseCb = Utils.findRequiredViewAsType(source, R.id.cb_class_student_check, "field 'chooseCb'", RadioButton.class);
    target.gapLine = Utils.findRequiredView(source, R.id.view_gap_line, "field 'gapLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseStudentAdapter.ChooseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind hits the check above and
    // throws instead of running twice.
    this.target = null;

    target.rootView = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.schoolTv = null;
    target.chooseCb = null;
    target.gapLine = null;
  }
}
