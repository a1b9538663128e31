/*
 * Binds UserSetPasswordActivity's four @BindView fields to layout views and clears them again. The
 * one-argument constructor uses the window's decor view as the root. findRequiredViewAsType looks
 * up each id and casts the view, and the string names the field in its error message. unbind nulls
 * the target's fields.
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
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.edittext.EditTextWithDel;

public class UserSetPasswordActivity_ViewBinding implements Unbinder {
  private UserSetPasswordActivity target;

  @UiThread
  public UserSetPasswordActivity_ViewBinding(UserSetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSetPasswordActivity_ViewBinding(UserSetPasswordActivity target, View source) {
    this.target = target;

    target.headBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'headBar'", CommonHeadBar.class);
    target.new_password = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'new_password'", EditTextWithDel.class);
    target.newimgShowPassWord = Utils.findRequiredViewAsType(source, R.id.newimgShowPassWord, "field 'newimgShowPassWord'", ImageView.class);
    target.login_ok = Utils.findRequiredViewAsType(source, R.id.login_ok, "field 'login_ok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSetPasswordActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBar = null;
    target.new_password = null;
    target.newimgShowPassWord = null;
    target.login_ok = null;
  }
}
