/*
 * Attaches a ClassTeacherAdapter row holder to its avatar, name, description and title views, and
 * releases those references on unbind.
 */
package com.garsalix.better.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;

public class ClassTeacherAdapter$ClassTeacherViewHolder_ViewBinding implements Unbinder {
  private ClassTeacherAdapter.ClassTeacherViewHolder target;

  @UiThread
  public ClassTeacherAdapter$ClassTeacherViewHolder_ViewBinding(ClassTeacherAdapter.ClassTeacherViewHolder target,
      View source) {
    this.target = target;

    // The avatar must be a SimpleDraweeView and the others TextViews. A missing id or a wrong type
    // throws, with the quoted field name in the message.
    target.teacherAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'teacherAvatarIv'", SimpleDraweeView.class);
    target.teacherNameTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'teacherNameTv'", TextView.class);
    target.teacherDescTv = Utils.findRequiredViewAsType(source, R.id.tv_teacher_desc, "field 'teacherDescTv'", TextView.class);
    target.tvTeacherTitle = Utils.findRequiredViewAsType(source, R.id.tv_teacher_title, "field 'tvTeacherTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassTeacherAdapter.ClassTeacherViewHolder target = this.target;
    // Calling unbind twice throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the holder no longer holds any of the row's views.
    target.teacherAvatarIv = null;
    target.teacherNameTv = null;
    target.teacherDescTv = null;
    target.tvTeacherTitle = null;
  }
}
