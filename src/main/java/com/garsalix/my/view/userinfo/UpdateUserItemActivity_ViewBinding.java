/*
 * Assigns the three view fields of UpdateUserItemActivity from views found by id under a root
 * view, and sets them back to null on unbind.
 */
package com.garsalix.my.view.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class UpdateUserItemActivity_ViewBinding implements Unbinder {
  private UpdateUserItemActivity target;

  @UiThread
  public UpdateUserItemActivity_ViewBinding(UpdateUserItemActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateUserItemActivity_ViewBinding(UpdateUserItemActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonHeadBar.class);
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'inputEt'", EditText.class);
    target.introductionTv = Utils.findRequiredViewAsType(source, R.id.introduction_tv, "field 'introductionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateUserItemActivity target = this.target;
    // target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.inputEt = null;
    target.introductionTv = null;
  }
}
