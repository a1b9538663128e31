/*
 * Binds TeacherDetailActivity's view fields to views found by id under a source view, throwing if
 * a required view is missing or has the wrong type. It wires the back and share views to
 * onViewClicked. unbind reverses this: it nulls each bound field and detaches both click
 * listeners, and it can succeed only once.
 */
package com.garsalix.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.garsalix.R;
import com.garsalix.common.view.tab.tablayout.CommonTabLayout;

public class TeacherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; nulled by unbind, which marks the binding as cleared.
   */
  private TeacherDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View backView;

  private View shareView;

  @UiThread public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target) {
    // Searches from the window's decor view, so the whole activity hierarchy is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherDetailActivity_ViewBinding(final TeacherDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field names are used in the exception message when a view is missing or of the
    // wrong type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'",
        RelativeLayout.class);
    target.mHeadBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'mHeadBar'",
        Toolbar.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'",
        RelativeLayout.class);
    target.mHeadBarBg = Utils.findRequiredView(source, R.id.headBar_bg, "field 'mHeadBarBg'");
    // Fetched as a plain View first so one reference can be cast into the field and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'",
        ImageView.class);
    backView = view;
    // Back and share route to the same onViewClicked, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.castView(view, R.id.share, "field 'mShare'",
        ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mSexTag = Utils.findRequiredViewAsType(source, R.id.sex_tag, "field 'mSexTag'",
        ImageView.class);
    target.mTeacherPhoto = Utils.findRequiredViewAsType(source, R.id.teacher_photo,
        "field 'mTeacherPhoto'", SimpleDraweeView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'",
        TextView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout,
        "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTeacherLabels = Utils.findRequiredViewAsType(source, R.id.teacherLabels,
        "field 'mTeacherLabels'", FlexboxLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'",
        AppBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'",
        CommonTabLayout.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'mTabView'",
        TeacherTabView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'",
        ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before clearing fields so a second unbind call hits the exception above.
    this.target = null;

    target.rootView = null;
    target.mHeadBar = null;
    target.mTitleBar = null;
    target.mHeadBarBg = null;
    target.mBack = null;
    target.mTitle = null;
    target.mShare = null;
    target.mSexTag = null;
    target.mTeacherPhoto = null;
    target.mTeacherName = null;
    target.mCollapsingToolbarLayout = null;
    target.mTeacherLabels = null;
    target.appbar = null;
    target.mTabLayout = null;
    target.mTabView = null;
    target.mViewpager = null;

    // Removing the listeners drops the views' references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
