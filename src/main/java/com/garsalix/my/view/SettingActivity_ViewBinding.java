/*
 * Connects SettingActivity to its layout: the constructor looks up each required view in the
 * source view, assigns the seven annotated fields, and attaches a listener to each of the ten
 * clickable ids that forwards the tap to target.onViewClicked. The clickable views are also held
 * here so that unbind can detach their listeners; unbind then clears both the target's fields and
 * these references, and succeeds only once.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already cleared.
   */
  private SettingActivity target;

  /**
   * Clickable views kept only to remove their listeners in unbind; logoutLl and cancelUserFl here
   * are separate from the same-named fields on the target.
   */
  private View logoutLl;
  private View cancelUserFl;
  private View changePasswordFl;
  private View editInformationFl;
  private View addressListFl;
  private View changeEyeCare;
  private View clearDataFl;
  private View privacyPolicyFl;
  private View scoreFl;
  private View versionNameFl;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when the id is missing or has
    // another type, so a layout that drops an id fails at bind time rather than later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonHeadBar.class);
    target.catchDataTv = Utils.findRequiredViewAsType(source, R.id.catch_data_tv, "field 'catchDataTv'", TextView.class);
    target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'versionNameTv'", TextView.class);
    // Views used both as a field and a click target are looked up once; the description string
    // names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.logout_ll, "field 'logoutLl' and method 'onViewClicked'");
    target.logoutLl = Utils.castView(view, R.id.logout_ll, "field 'logoutLl'", LinearLayout.class);
    logoutLl = view;
    // DebouncingOnClickListener drops further taps until it re-enables itself, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_user_fl, "field 'cancelUserFl' and method 'onViewClicked'");
    target.cancelUserFl = Utils.castView(view, R.id.cancel_user_fl, "field 'cancelUserFl'", FrameLayout.class);
    cancelUserFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEyeCareSwitch = Utils.findRequiredViewAsType(source, R.id.eyecare_switch, "field 'mEyeCareSwitch'", ImageButton.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
    // Click-only ids have no target field; only the local reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.edit_information_fl, "method 'onViewClicked'");
    editInformationFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_fl, "method 'onViewClicked'");
    changePasswordFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_list_fl, "method 'onViewClicked'");
    addressListFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_eye_care, "method 'onViewClicked'");
    changeEyeCare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_data_fl, "method 'onViewClicked'");
    clearDataFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_fl, "method 'onViewClicked'");
    privacyPolicyFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.score_fl, "method 'onViewClicked'");
    scoreFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_name_fl, "method 'onViewClicked'");
    versionNameFl = view;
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
    SettingActivity target = this.target;
    // A second unbind fails here instead of touching references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first so the guard above trips on any later call.
    this.target = null;

    target.titleBar = null;
    target.catchDataTv = null;
    target.versionNameTv = null;
    target.logoutLl = null;
    target.cancelUserFl = null;
    target.mEyeCareSwitch = null;
    target.tvPolicy = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that reference
    // the activity.
    logoutLl.setOnClickListener(null);
    logoutLl = null;
    cancelUserFl.setOnClickListener(null);
    cancelUserFl = null;
    editInformationFl.setOnClickListener(null);
    editInformationFl = null;
    changePasswordFl.setOnClickListener(null);
    changePasswordFl = null;
    addressListFl.setOnClickListener(null);
    addressListFl = null;
    changeEyeCare.setOnClickListener(null);
    changeEyeCare = null;
    clearDataFl.setOnClickListener(null);
    clearDataFl = null;
    privacyPolicyFl.setOnClickListener(null);
    privacyPolicyFl = null;
    scoreFl.setOnClickListener(null);
    scoreFl = null;
    versionNameFl.setOnClickListener(null);
    versionNameFl = null;
  }
}
