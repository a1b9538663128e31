/*
 * Binds EditSchoolActivity's header, school input, icon, select row, introduction text, school
 * text view and error view from the layout into its fields. unbind nulls them and refuses a second
 * call. No click listeners are wired here; the activity sets the select row's listener itself in
 * updateSchoolView.
 */
package com.garsalix.my.view.studentprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class EditSchoolActivity_ViewBinding implements Unbinder {
  private EditSchoolActivity target;

  @UiThread
  public EditSchoolActivity_ViewBinding(EditSchoolActivity target) {
    // Uses the decor view as the search root; all seven ids must be present, or
    // findRequiredViewAsType throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSchoolActivity_ViewBinding(EditSchoolActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonHeadBar.class);
    target.schoolEt = Utils.findRequiredViewAsType(source, R.id.school_et, "field 'schoolEt'", EditText.class);
    target.ivAreaName = Utils.findRequiredViewAsType(source, R.id.iv_area_name, "field 'ivAreaName'", ImageView.class);
    target.relSelectSchool = Utils
        .findRequiredViewAsType(source, R.id.rel_select_school, "field 'relSelectSchool'", RelativeLayout.class);
    target.introductionTv = Utils
        .findRequiredViewAsType(source, R.id.introduction_tv, "field 'introductionTv'", TextView.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", TextView.class);
    target.defaultErrorView = Utils
        .findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSchoolActivity target = this.target;
    // Clearing target before the fields makes a repeat unbind throw instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.schoolEt = null;
    target.ivAreaName = null;
    target.relSelectSchool = null;
    target.introductionTv = null;
    target.schoolTv = null;
    target.defaultErrorView = null;
  }
}
