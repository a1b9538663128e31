/*
 * ButterKnife binding used by ButterKnife.bind in UpdateDescriptionActivity to fill its three
 * @BindView fields. The constructor looks each view up by id in the given root and casts it.
 * unbind clears the fields and then the target, so a second call throws IllegalStateException.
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

public class UpdateDescriptionActivity_ViewBinding implements Unbinder {
  private UpdateDescriptionActivity target;

  @UiThread
  public UpdateDescriptionActivity_ViewBinding(UpdateDescriptionActivity target) {
    // Uses the window's decor view as root, so setContentView must run before binding, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDescriptionActivity_ViewBinding(UpdateDescriptionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonHeadBar.class);
    target.introductionEt = Utils.findRequiredViewAsType(source, R.id.introduction_et, "field 'introductionEt'", EditText.class);
    target.textNumIndicator = Utils.findRequiredViewAsType(source, R.id.text_num_indicator, "field 'textNumIndicator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.introductionEt = null;
    target.textNumIndicator = null;
  }
}
