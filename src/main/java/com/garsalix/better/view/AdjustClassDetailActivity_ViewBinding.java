/*
 * Binds the views of an AdjustClassDetailActivity into its fields and routes clicks from five
 * views to the activity's onClick. The one-argument constructor binds against the window's decor
 * view, and the two-argument one does the lookups. Each required lookup fails at bind time if the
 * id is missing or the view has the wrong type. unbind clears the activity's fields and the five
 * click listeners; it may be called only once per binding.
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
 * AdjustClassDetailActivity 的View绑定类
 */

public class AdjustClassDetailActivity_ViewBinding implements Unbinder {

    private AdjustClassDetailActivity target;

    /**
     * Kept only so unbind can remove their click listeners. The attention and cart containers have
     * no field on the activity and are reachable only through these.
     */
    private View addToCartView;
    private View signUpView;
    private View showAllCourseView;
    private View attentionContainerView;
    private View cartContainerView;

    @UiThread
    public AdjustClassDetailActivity_ViewBinding(AdjustClassDetailActivity target) {
        // The decor view is the root of the whole window, so every id below must be found
        // somewhere in the activity's content at the time of this call.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * 绑定控件和点击事件
     */
    @UiThread
    public AdjustClassDetailActivity_ViewBinding(final AdjustClassDetailActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws IllegalStateException if the id is absent or the
        // view is not of the given class. The quoted text names the field in that message.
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
        // Stored as a plain View without the castView type check used for the other buttons, so
        // any view type with this id is accepted.
        target.mAddToCartBtn = view;
        addToCartView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before its shared enabled
        // flag is reset. A quick second tap, even on another bound view, can therefore be dropped.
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
        // DiscountView is resolved from this package, since it has no import.
        target.discountView = Utils.findRequiredViewAsType(source, R.id.discountView, "field 'discountView'", DiscountView.class);

        target.rl_cover_container =  Utils.findRequiredViewAsType(source, R.id.rl_cover_container, "field 'rl_cover_container'", RelativeLayout.class);
        target.productDetailPlayLay =  Utils.findRequiredViewAsType(source, R.id.productDetailPlayLay, "field 'productDetailPlayLay'", ProductVideoViewControl.class);

        // Bound for clicks only; the activity gets no field for this container.
        view = Utils.findRequiredView(source, R.id.ll_class_attention_container, "method 'onClick'");
        attentionContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_class_cart_container, "method 'onClick'");
        cartContainerView = view;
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
        AdjustClassDetailActivity target = this.target;
        // this.target is cleared before the fields, so a second unbind throws at this check
        // instead of clearing an activity twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields releases the activity's view references. After this the activity must
        // not read them.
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
        target.mCartRedDotTv = null;
        target.mAttentionTv = null;
        target.mAttentionIv = null;
        target.mSignUpBtn = null;
        target.mShowAllCourseBtn = null;
        target.discountView = null;
        target.rl_cover_container = null;
        target.productDetailPlayLay = null;

        // Removing each listener drops the anonymous class that holds target, so the views no
        // longer keep the activity reachable.
        addToCartView.setOnClickListener(null);
        addToCartView = null;
        signUpView.setOnClickListener(null);
        signUpView = null;
        showAllCourseView.setOnClickListener(null);
        showAllCourseView = null;
        attentionContainerView.setOnClickListener(null);
        attentionContainerView = null;
        cartContainerView.setOnClickListener(null);
        cartContainerView = null;
    }
}
