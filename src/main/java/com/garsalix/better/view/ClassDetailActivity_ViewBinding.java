/*
 * Binds the views of a ClassDetailActivity into its fields and routes clicks from five views to
 * the activity's onClick. It matches the binding for AdjustClassDetailActivity in ids and click
 * targets, except that here the cart container also gets a field, mCartContain, and the
 * add-to-cart view is type-checked as a Button. The one-argument constructor binds against the
 * window's decor view. Lookups fail at bind time on a missing id or wrong type. unbind clears the
 * fields and the listeners and may be called once.
 */
package com.garsalix.better.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.better.weiget.ClassActivityAndPriceView;
import com.garsalix.better.weiget.ClassDetailSummaryView;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.tab.tablayout.CommonTabLayout;
import com.garsalix.threescreen.widget.videoPlay.ProductVideoViewControl;

/**
 * ClassDetailActivity 的View绑定类
 */

public class ClassDetailActivity_ViewBinding implements Unbinder {

    private ClassDetailActivity target;

    /**
     * Kept only so unbind can remove their click listeners. attentionContainerView is reachable
     * only through this field, since the activity has no field for it.
     */
    private View addToCartView;
    private View cartContainerView;
    private View signUpView;
    private View showAllCourseView;
    private View attentionContainerView;

    @UiThread
    public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
        // The decor view spans the whole window, so all ids below must already be present in the
        // activity's content when this is called.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * 绑定控件和点击事件
     */
    @UiThread
    public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // another class. The quoted description names the field in that message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.head_bar, "field 'mTitleBar'", CommonHeadBar.class);
        target.mViewIndicator = Utils.findRequiredViewAsType(source, R.id.tab_class_view_indicator, "field 'mViewIndicator'", CommonTabLayout.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.view_class_summary, "field 'mSummaryView'", ClassDetailSummaryView.class);
        target.mActivityAndPriceContainer = Utils.findRequiredViewAsType(source, R.id.view_class_count_and_activity, "field 'mActivityAndPriceContainer'", ClassActivityAndPriceView.class);
        target.mTeacherContainer = Utils.findRequiredView(source, R.id.ll_class_teacher_container, "field 'mTeacherContainer'");
        target.mTeacherRv = Utils.findRequiredViewAsType(source, R.id.rv_class_teacher, "field 'mTeacherRv'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mScrollView'", NestedScrollView.class);
        target.mClassScheduleRv = Utils.findRequiredViewAsType(source, R.id.rv_class_class_schedule, "field 'mClassScheduleRv'", RecyclerView.class);
        target.mClassScheduleContainer = Utils.findRequiredView(source, R.id.rl_class_schedule_container, "field 'mClassScheduleContainer'");
        target.mDetailContainerView = Utils.findRequiredView(source, R.id.rl_class_desc_container, "field 'mDetailContainerView'");
        target.mClassDetailDescTv = Utils.findRequiredViewAsType(source, R.id.tv_class_detail_desc, "field 'mClassDetailDescTv'", TextView.class);
        target.mClassDetailPicRv = Utils.findRequiredViewAsType(source, R.id.rv_class_detail_pic, "field 'mClassDetailPicRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_class_add_to_cart, "field 'mAddToCartBtn' and method 'onClick'");
        // castView checks that the view is a Button, so any other view type with this id fails
        // binding here.
        target.mAddToCartBtn = Utils.castView(view, R.id.btn_class_add_to_cart, "field 'mAddToCartBtn'", Button.class);
        addToCartView = view;
        // The debouncing listener drops clicks that come before its shared enabled flag is reset,
        // so a fast double tap on any bound view reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_class_cart_container, "field 'mCartContain' and method 'onClick'");
        // This container is both stored on the activity and given a click listener, so its clicks
        // also reach onClick with this view as the argument.
        target.mCartContain = view;
        cartContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCartRedDotTv = Utils.findRequiredViewAsType(source, R.id.tv_class_cart_count, "field 'mCartRedDotTv'", TextView.class);
        target.mAttentionTv = Utils.findRequiredViewAsType(source, R.id.tv_class_attention, "field 'mAttentionTv'", TextView.class);
        target.mAttentionIv = Utils.findRequiredViewAsType(source, R.id.iv_class_attention, "field 'mAttentionIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_class_to_buy, "field 'mSignUpBtn' and method 'onClick'");
        target.mSignUpBtn = Utils.castView(view, R.id.btn_class_to_buy, "field 'mSignUpBtn'", Button.class);
        signUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_class_show_all_course, "field 'mShowAllCourseBtn' and method 'onClick'");
        target.mShowAllCourseBtn = Utils.castView(view, R.id.btn_class_show_all_course, "field 'mShowAllCourseBtn'", Button.class);
        showAllCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rl_cover_container =  Utils.findRequiredViewAsType(source, R.id.rl_cover_container, "field 'rl_cover_container'", RelativeLayout.class);
        target.productDetailPlayLay =  Utils.findRequiredViewAsType(source, R.id.productDetailPlayLay, "field 'productDetailPlayLay'", ProductVideoViewControl.class);

        // DiscountView is resolved from this package, since it has no import.
        target.discountView = Utils.findRequiredViewAsType(source, R.id.discountView, "field 'discountView'", DiscountView.class);

        // Bound for clicks only; the activity gets no field for the attention container.
        view = Utils.findRequiredView(source, R.id.ll_class_attention_container, "method 'onClick'");
        attentionContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassDetailActivity target = this.target;
        // this.target is cleared right after this check, so calling unbind a second time throws
        // here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each field set in the constructor is nulled, so the activity must not use these views
        // after unbinding.
        target.mTitleBar = null;
        target.mViewIndicator = null;
        target.mSummaryView = null;
        target.mActivityAndPriceContainer = null;
        target.mTeacherContainer = null;
        target.mTeacherRv = null;
        target.mScrollView = null;
        target.mClassScheduleRv = null;
        target.mClassScheduleContainer = null;
        target.mDetailContainerView = null;
        target.mClassDetailDescTv = null;
        target.mClassDetailPicRv = null;
        target.mAddToCartBtn = null;
        target.mCartContain = null;
        target.mCartRedDotTv = null;
        target.mAttentionTv = null;
        target.mAttentionIv = null;
        target.mSignUpBtn = null;
        target.mShowAllCourseBtn = null;
        target.rl_cover_container = null;
        target.productDetailPlayLay = null;
        target.discountView = null;

        // Clearing each listener drops the anonymous class holding target, so the views stop
        // keeping the activity reachable.
        addToCartView.setOnClickListener(null);
        addToCartView = null;
        cartContainerView.setOnClickListener(null);
        cartContainerView = null;
        signUpView.setOnClickListener(null);
        signUpView = null;
        showAllCourseView.setOnClickListener(null);
        showAllCourseView = null;
        attentionContainerView.setOnClickListener(null);
        attentionContainerView = null;
    }
}
