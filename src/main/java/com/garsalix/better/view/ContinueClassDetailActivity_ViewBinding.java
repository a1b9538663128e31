/*
 * Connects a ContinueClassDetailActivity to the views in its layout with ButterKnife. The
 * constructor looks up each view by id, stores it in a field of the activity, and registers
 * listeners on five views that all forward to the activity's single onClick. The lookups are
 * required ones, so a layout lacking an id, or holding a view of another type, fails at bind time
 * with the quoted field description in the error. unbind reverses this once: it clears the view
 * fields and detaches the five listeners, and a second call throws.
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
 * ContinueClassDetailActivity 的View绑定类
 */
public class ContinueClassDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null and treats null as a sign that the bindings are
     * already cleared.
     */
    private ContinueClassDetailActivity target;

    /**
     * The five clickable views, in order add to cart, buy, show all courses, cart container and
     * attention container, kept only so unbind can remove their listeners.
     */
    private View view0;
    private View view1;
    private View view2;
    private View view3;
    private View view4;

    @UiThread
    public ContinueClassDetailActivity_ViewBinding(ContinueClassDetailActivity target) {
        // Searches the window's decor view, so it must run after the activity's content view is
        // set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContinueClassDetailActivity_ViewBinding(final ContinueClassDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so one looked-up object is cast into the field, kept for
        // unbind and given a listener.
        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.head_bar, "field 'mTitleBar'", CommonHeadBar.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.view_class_summary, "field 'mSummaryView'", ClassDetailSummaryView.class);
        // These fields take the view as a plain View, with no type check.
        target.mTeacherContainer = Utils.findRequiredView(source, R.id.ll_class_teacher_container, "field 'mTeacherContainer'");
        target.rl_cover_container = Utils.findRequiredViewAsType(source, R.id.rl_cover_container, "field 'rl_cover_container'", RelativeLayout.class);
        target.mDetailContainerView = Utils.findRequiredView(source, R.id.rl_class_desc_container, "field 'mDetailContainerView'");
        target.mClassDetailPicRv = Utils.findRequiredViewAsType(source, R.id.rv_class_detail_pic, "field 'mClassDetailPicRv'", RecyclerView.class);
        target.mClassDetailDescTv = Utils.findRequiredViewAsType(source, R.id.tv_class_detail_desc, "field 'mClassDetailDescTv'", TextView.class);
        target.mClassScheduleContainer = Utils.findRequiredView(source, R.id.rl_class_schedule_container, "field 'mClassScheduleContainer'");
        target.mClassScheduleRv = Utils.findRequiredViewAsType(source, R.id.rv_class_class_schedule, "field 'mClassScheduleRv'", RecyclerView.class);
        target.mTeacherRv = Utils.findRequiredViewAsType(source, R.id.rv_class_teacher, "field 'mTeacherRv'", RecyclerView.class);
        target.mAttentionIv = Utils.findRequiredViewAsType(source, R.id.iv_class_attention, "field 'mAttentionIv'", ImageView.class);
        target.mAttentionTv = Utils.findRequiredViewAsType(source, R.id.tv_class_attention, "field 'mAttentionTv'", TextView.class);
        target.mCartRedDotTv = Utils.findRequiredViewAsType(source, R.id.tv_class_cart_count, "field 'mCartRedDotTv'", TextView.class);
        // The description names both the field and onClick because this one view serves both;
        // castView then checks that the same view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_class_add_to_cart, "field 'mAddToCartBtn' and method 'onClick'");
        target.mAddToCartBtn = Utils.castView(view, R.id.btn_class_add_to_cart, "field 'mAddToCartBtn'", Button.class);
        view0 = view;
        // The debouncing listener lets a click through and ignores further clicks on debounced
        // views until it is re-enabled on the main thread, so a quick double tap does not run
        // onClick twice. The view passed on lets onClick tell the five sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_class_to_buy, "field 'mSignUpBtn' and method 'onClick'");
        target.mSignUpBtn = Utils.castView(view, R.id.btn_class_to_buy, "field 'mSignUpBtn'", Button.class);
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mActivityAndPriceContainer = Utils.findRequiredViewAsType(source, R.id.view_class_count_and_activity, "field 'mActivityAndPriceContainer'", ClassActivityAndPriceView.class);
        target.mViewIndicator = Utils.findRequiredViewAsType(source, R.id.tab_class_view_indicator, "field 'mViewIndicator'", CommonTabLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.btn_class_show_all_course, "field 'mShowAllCourseBtn' and method 'onClick'");
        target.mShowAllCourseBtn = Utils.castView(view, R.id.btn_class_show_all_course, "field 'mShowAllCourseBtn'", Button.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.discountView = Utils.findRequiredViewAsType(source, R.id.discountView, "field 'discountView'", DiscountView.class);
        view = Utils.findRequiredView(source, R.id.ll_class_cart_container, "field 'll_class_cart_container' and method 'onClick'");
        target.ll_class_cart_container = Utils.castView(view, R.id.ll_class_cart_container, "field 'll_class_cart_container'", RelativeLayout.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.productDetailPlayLay = Utils.findRequiredViewAsType(source, R.id.productDetailPlayLay, "field 'productDetailPlayLay'", ProductVideoViewControl.class);
        // Only a listener is attached here: no field of the activity receives this view.
        view = Utils.findRequiredView(source, R.id.ll_class_attention_container, "method 'onClick'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContinueClassDetailActivity target = this.target;
        // Reading into a local and nulling the field before anything else makes a second call fail
        // at this check instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity drop its hold on the views; any use of them after
        // unbind finds null.
        target.mTitleBar = null;
        target.mSummaryView = null;
        target.mTeacherContainer = null;
        target.rl_cover_container = null;
        target.mDetailContainerView = null;
        target.mClassDetailPicRv = null;
        target.mClassDetailDescTv = null;
        target.mClassScheduleContainer = null;
        target.mClassScheduleRv = null;
        target.mTeacherRv = null;
        target.mAttentionIv = null;
        target.mAttentionTv = null;
        target.mCartRedDotTv = null;
        target.mAddToCartBtn = null;
        target.mSignUpBtn = null;
        target.mActivityAndPriceContainer = null;
        target.mViewIndicator = null;
        target.mScrollView = null;
        target.mShowAllCourseBtn = null;
        target.discountView = null;
        target.ll_class_cart_container = null;
        target.productDetailPlayLay = null;
        // Removing each listener breaks the path from the view back to the activity through the
        // anonymous listener. These five fields are never null here, because the constructor sets
        // all of them or throws.
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }
}
