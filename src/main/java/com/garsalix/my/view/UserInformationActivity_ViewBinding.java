/*
 * Binds the profile screen's eight views to its fields by resource id and wires six tappable rows
 * to onViewClicked. Each row view is kept in a field so unbind can remove its listener and drop
 * the reference. Both constructors run on the UI thread, and unbind clears fields first, then
 * listeners, and refuses a second call.
 */
package com.garsalix.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.common.view.custom.CommonHeadBar;

public class UserInformationActivity_ViewBinding implements Unbinder {
  private UserInformationActivity target;

  /**
   * Row views are kept only so unbind can detach their click listeners.
   */
  private View nickNameLayout;


  private View introductionLayout;

  private View phoneNumberLayout;

  private View professionalLayout;

  private View educationLayout;

  private View weChatLayout;

  @UiThread
  public UserInformationActivity_ViewBinding(UserInformationActivity target) {
    // With no explicit root, the views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInformationActivity_ViewBinding(final UserInformationActivity target, View source) {
    this.target = target;

    // Every lookup requires the view to exist and have the stated type; the quoted text names the
    // field in the failure message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonHeadBar.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.introductionTv = Utils.findRequiredViewAsType(source, R.id.introduction_tv, "field 'introductionTv'", TextView.class);
    target.phoneNumberTv = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTv'", TextView.class);
    target.professionalTv = Utils.findRequiredViewAsType(source, R.id.professional_tv, "field 'professionalTv'", TextView.class);
    target.educationTv = Utils.findRequiredViewAsType(source, R.id.education_tv, "field 'educationTv'", TextView.class);
    target.weChartTv = Utils.findRequiredViewAsType(source, R.id.we_chart_tv, "field 'weChartTv'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorLayout'", FrameLayout.class);
    View view;
    // Rows need only to exist as plain views, since they are used just for clicks.
    view = Utils.findRequiredView(source, R.id.nick_name_fl, "method 'onViewClicked'");
    nickNameLayout = view;
    // The debouncing listener drops taps that come while an earlier tap is still being handled,
    // then hands the tapped view to onViewClicked, which tells rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.introduction_fl, "method 'onViewClicked'");
    introductionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number_fl, "method 'onViewClicked'");
    phoneNumberLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.professional_fl, "method 'onViewClicked'");
    professionalLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.education_fl, "method 'onViewClicked'");
    educationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chart_fl, "method 'onViewClicked'");
    weChatLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInformationActivity target = this.target;
    // A second unbind throws, so bindings are released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.nickNameTv = null;
    target.introductionTv = null;
    target.phoneNumberTv = null;
    target.professionalTv = null;
    target.educationTv = null;
    target.weChartTv = null;
    target.errorLayout = null;

    // Removing each row's listener stops taps from reaching the activity after unbind.
    nickNameLayout.setOnClickListener(null);
    nickNameLayout = null;

    introductionLayout.setOnClickListener(null);
    introductionLayout = null;

    phoneNumberLayout.setOnClickListener(null);
    phoneNumberLayout = null;

    professionalLayout.setOnClickListener(null);
    professionalLayout = null;

    educationLayout.setOnClickListener(null);
    educationLayout = null;

    weChatLayout.setOnClickListener(null);
    weChatLayout = null;
  }
}
