/*
 * Binds EditNameActivity's header bar, name input and introduction text from the layout into its
 * fields. unbind nulls the fields again and throws if called a second time.
 */
package com.garsalix.my.view.studentprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonHeadBar.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'mNameEt'", EditText.class);
    target.introductionTv = Utils
        .findRequiredViewAsType(source, R.id.introduction_tv, "field 'introductionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mNameEt = null;
    target.introductionTv = null;
  }
}
