/*
 * Looks up the five views that the activity's @BindView fields name and assigns them to those
 * fields; unbind sets the same fields back to null. Utils.findRequiredViewAsType fails instead of
 * returning null when an id is missing or has the wrong type.
 */
package com.garsalix.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.edittext.EditTextWithDel;

public class UserUpdatePasswordActivity_ViewBinding implements Unbinder {
  private UserUpdatePasswordActivity target;

  @UiThread
  public UserUpdatePasswordActivity_ViewBinding(UserUpdatePasswordActivity target) {
    // Searches the activity's window decor view, so this constructor must run after setContentView
    // has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserUpdatePasswordActivity_ViewBinding(UserUpdatePasswordActivity target, View source) {
    this.target = target;

    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditTextWithDel.class);
    target.newimgShowPassWord = Utils.findRequiredViewAsType(source, R.id.newimgShowPassWord, "field 'newimgShowPassWord'", ImageView.class);
    target.againNewPassword = Utils.findRequiredViewAsType(source, R.id.again_new_password, "field 'againNewPassword'", EditTextWithDel.class);
    target.againNewimgShowPassWord = Utils.findRequiredViewAsType(source, R.id.again_newimgShowPassWord, "field 'againNewimgShowPassWord'", ImageView.class);
    target.loginOk = Utils.findRequiredViewAsType(source, R.id.login_ok, "field 'loginOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserUpdatePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail with the exception above instead of
    // clearing the fields again.
    this.target = null;

    target.newPassword = null;
    target.newimgShowPassWord = null;
    target.againNewPassword = null;
    target.againNewimgShowPassWord = null;
    target.loginOk = null;
  }
}
