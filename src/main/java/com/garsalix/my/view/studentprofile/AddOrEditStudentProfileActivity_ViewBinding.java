/*
 * Wires the student profile add/edit screen to its layout. The constructor looks up each required
 * view in the source hierarchy and stores it in the activity's fields. It also attaches a
 * debouncing click listener to eight views, and each listener forwards the click to the activity's
 * single onViewClicked method. Those eight clickable views are also kept in private fields so that
 * unbind can later detach their listeners. Binding must happen after the layout is set, and unbind
 * may run only once; a second call throws.
 */
package com.garsalix.my.view.studentprofile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class AddOrEditStudentProfileActivity_ViewBinding implements Unbinder {
  private AddOrEditStudentProfileActivity target;

  /**
   * Each of these view fields holds a view that received a click listener and is kept only so
   * unbind can remove it. The gender, city, grade and school rows are not stored on the activity
   * at all.
   */
  private View viewStudentIcon;

  private View viewUserNameFl;

  private View viewSubmitBtn;

  private View viewFlIdCard;

  private View viewUserGenderFl;

  private View viewCityFl;

  private View viewGradleFl;

  private View viewSchoolFl;

  @UiThread
  public AddOrEditStudentProfileActivity_ViewBinding(AddOrEditStudentProfileActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's content once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrEditStudentProfileActivity_ViewBinding(final AddOrEditStudentProfileActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different class. The
    // quoted text only names the field in that error message.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    // The same view both fills an activity field and gets a click listener, hence the plain lookup
    // followed by castView for the typed field.
    view = Utils.findRequiredView(source, R.id.student_icon, "field 'studentIcon' and method 'onViewClicked'");
    target.studentIcon = Utils.castView(view, R.id.student_icon, "field 'studentIcon'", SimpleDraweeView.class);
    viewStudentIcon = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap triggers onViewClicked once. The activity tells the sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameTv'", TextView.class);
    target.userNameIcon = Utils.findRequiredView(source, R.id.user_name_icon, "field 'userNameIcon'");
    view = Utils.findRequiredView(source, R.id.user_name_fl, "field 'userNameFl' and method 'onViewClicked'");
    target.userNameFl = view;
    viewUserNameFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userGenderTv = Utils.findRequiredViewAsType(source, R.id.user_gender_tv, "field 'userGenderTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.gradle_tv, "field 'gradeTv'", TextView.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_id_card, "field 'flIdCard' and method 'onViewClicked'");
    target.flIdCard = Utils.castView(view, R.id.fl_id_card, "field 'flIdCard'", FrameLayout.class);
    viewFlIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four rows have no activity field; only their listener is wired, so the activity
    // reaches them solely through the view argument of onViewClicked.
    view = Utils.findRequiredView(source, R.id.user_gender_fl, "method 'onViewClicked'");
    viewUserGenderFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_fl, "method 'onViewClicked'");
    viewCityFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gradle_fl, "method 'onViewClicked'");
    viewGradleFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_fl, "method 'onViewClicked'");
    viewSchoolFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditStudentProfileActivity target = this.target;
    // Clearing target first makes a repeat call fail with this exception instead of running again
    // on already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any use of the views from the activity fields yields a
    // NullPointerException, so unbind must come only after the activity stops touching them.
    target.headBar = null;
    target.studentIcon = null;
    target.userNameTv = null;
    target.userNameIcon = null;
    target.userNameFl = null;
    target.userGenderTv = null;
    target.cityTv = null;
    target.gradeTv = null;
    target.schoolTv = null;
    target.submitBtn = null;
    target.tvIdCard = null;
    target.flIdCard = null;

    // Removing each listener drops the reference from the view to the anonymous listener, which in
    // turn holds the activity.
    viewStudentIcon.setOnClickListener(null);
    viewStudentIcon = null;
    viewUserNameFl.setOnClickListener(null);
    viewUserNameFl = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewFlIdCard.setOnClickListener(null);
    viewFlIdCard = null;
    viewUserGenderFl.setOnClickListener(null);
    viewUserGenderFl = null;
    viewCityFl.setOnClickListener(null);
    viewCityFl = null;
    viewGradleFl.setOnClickListener(null);
    viewGradleFl = null;
    viewSchoolFl.setOnClickListener(null);
    viewSchoolFl = null;
  }
}
