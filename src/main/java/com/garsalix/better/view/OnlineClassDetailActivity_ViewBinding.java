/*
 * Connects OnlineClassDetailActivity's view fields to the views in its layout and disconnects them
 * again. The constructors look up each id under a source view, check it against the field's type
 * and store it straight into the activity's fields, which must therefore be reachable from this
 * package. unbind sets every one of those fields back to null. The binding holds its activity only
 * between construction and the first unbind, so unbind can succeed once per instance.
 */
package com.garsalix.better.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsalix.R;
import com.garsalix.better.weiget.ClassActivityAndPriceView;
import com.garsalix.better.weiget.ClassSummaryLineView;
import com.garsalix.common.view.custom.CommonCourseLabel;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.tab.tablayout.CommonTabLayout;
import com.garsalix.common.view.title.NewCourseItemTitle;
import com.garsalix.threescreen.widget.videoPlay.ProductVideoViewControl;

public class OnlineClassDetailActivity_ViewBinding implements Unbinder {
	/**
	 * The activity whose fields are filled; it becomes null after unbind, which is how a second
	 * unbind is detected.
	 */
	private OnlineClassDetailActivity target;

	/**
	 * Use this form once the activity's content view is set. The window's decor view is the root
	 * of the whole window, so every id in the activity layout can be found under it. Calling it
	 * before setContentView would leave the ids absent, and the first lookup would fail.
	 */
	@UiThread
	public OnlineClassDetailActivity_ViewBinding(OnlineClassDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Binds against any root view, for example one inflated separately. Every lookup is required,
	 * so a missing id or a view of another class makes Butter Knife throw IllegalStateException,
	 * quoting the field's description string; the fields after the failing one stay unassigned.
	 */
	@UiThread
	public OnlineClassDetailActivity_ViewBinding(OnlineClassDetailActivity target, View source) {
		this.target = target;

		// Each lookup takes the same three things: the id, a description used only in the failure
		// message, and the class used for the checked cast.
		target.headBar = Utils.findRequiredViewAsType(source, R.id.head_bar, "field 'headBar'", CommonHeadBar.class);
		target.ivClassAttention = Utils.findRequiredViewAsType(source, R.id.iv_class_attention, "field 'ivClassAttention'", ImageView.class);
		target.tvClassAttention = Utils.findRequiredViewAsType(source, R.id.tv_class_attention, "field 'tvClassAttention'", TextView.class);
		target.llClassAttentionContainer = Utils.findRequiredViewAsType(source, R.id.ll_class_attention_container, "field 'llClassAttentionContainer'", LinearLayout.class);
		target.tvClassCartCount = Utils.findRequiredViewAsType(source, R.id.tv_class_cart_count, "field 'tvClassCartCount'", TextView.class);
		target.llClassCartContainer = Utils.findRequiredViewAsType(source, R.id.ll_class_cart_container, "field 'llClassCartContainer'", RelativeLayout.class);
		target.btnClassAddToCart = Utils.findRequiredViewAsType(source, R.id.btn_class_add_to_cart, "field 'btnClassAddToCart'", Button.class);
		target.btnClassToBuy = Utils.findRequiredViewAsType(source, R.id.btn_class_to_buy, "field 'btnClassToBuy'", Button.class);
		target.llClassPayContainer = Utils.findRequiredViewAsType(source, R.id.ll_class_pay_container, "field 'llClassPayContainer'", RelativeLayout.class);
		target.rlCoverContainer = Utils.findRequiredViewAsType(source, R.id.rl_cover_container, "field 'rlCoverContainer'", RelativeLayout.class);
		target.productDetailPlayLay = Utils.findRequiredViewAsType(source, R.id.productDetailPlayLay, "field 'productDetailPlayLay'", ProductVideoViewControl.class);
		target.newCourseItemTitle = Utils.findRequiredViewAsType(source, R.id.newCourseItemTitle, "field 'newCourseItemTitle'", NewCourseItemTitle.class);
		target.llClassDurationContainer = Utils.findRequiredViewAsType(source, R.id.ll_class_duration_container, "field 'llClassDurationContainer'", ClassSummaryLineView.class);
		target.llClassDateContainer = Utils.findRequiredViewAsType(source, R.id.ll_class_date_container, "field 'llClassDateContainer'", ClassSummaryLineView.class);
		target.llClassValidDate = Utils.findRequiredViewAsType(source, R.id.ll_class_valid_date, "field 'llClassValidDate'", ClassSummaryLineView.class);
		target.viewClassSummary = Utils.findRequiredViewAsType(source, R.id.view_class_summary, "field 'viewClassSummary'", LinearLayout.class);
		target.viewClassCountAndActivity = Utils.findRequiredViewAsType(source, R.id.view_class_count_and_activity, "field 'viewClassCountAndActivity'", ClassActivityAndPriceView.class);
		// DiscountView has no import, so by Java's rules it resolves from this same package.
		target.discountView = Utils.findRequiredViewAsType(source, R.id.discountView, "field 'discountView'", DiscountView.class);
		target.rvClassTeacher = Utils.findRequiredViewAsType(source, R.id.rv_class_teacher, "field 'rvClassTeacher'", RecyclerView.class);
		// Plain findRequiredView is used where the field is typed as View, so no cast is checked.
		// The same holds for viewClassCenterLine and viewLineUnderHeadBar.
		target.teacherViewContainer = Utils.findRequiredView(source, R.id.ll_class_teacher_container, "field 'teacherViewContainer'");
		target.tvClassDetailDesc = Utils.findRequiredViewAsType(source, R.id.tv_class_detail_desc, "field 'tvClassDetailDesc'", TextView.class);
		target.rvClassDetailPic = Utils.findRequiredViewAsType(source, R.id.rv_class_detail_pic, "field 'rvClassDetailPic'", RecyclerView.class);
		target.rlClassDescContainer = Utils.findRequiredViewAsType(source, R.id.rl_class_desc_container, "field 'rlClassDescContainer'", RelativeLayout.class);
		target.rvClassClassSchedule = Utils.findRequiredViewAsType(source, R.id.rv_class_class_schedule, "field 'rvClassClassSchedule'", RecyclerView.class);
		target.viewClassCenterLine = Utils.findRequiredView(source, R.id.view_class_center_line, "field 'viewClassCenterLine'");
		target.btnClassShowAllCourse = Utils.findRequiredViewAsType(source, R.id.btn_class_show_all_course, "field 'btnClassShowAllCourse'", Button.class);
		target.rlClassScheduleContainer = Utils.findRequiredViewAsType(source, R.id.rl_class_schedule_container, "field 'rlClassScheduleContainer'", LinearLayout.class);
		target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
		target.viewLineUnderHeadBar = Utils.findRequiredView(source, R.id.view_line_under_head_bar, "field 'viewLineUnderHeadBar'");
		target.tabClassViewIndicator = Utils.findRequiredViewAsType(source, R.id.tab_class_view_indicator, "field 'tabClassViewIndicator'", CommonTabLayout.class);
		target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
		target.commonCourseLabel = Utils.findRequiredViewAsType(source, R.id.common_course_label, "field 'commonCourseLabel'", CommonCourseLabel.class);
	}

	/**
	 * Releases the activity's references to its views, so the activity no longer points at them
	 * after teardown.
	 */
	@Override
	@CallSuper
	public void unbind() {
		OnlineClassDetailActivity target = this.target;
		// A second call fails at once instead of nulling the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The binding drops its own reference before clearing the fields below, so the binding
		// object no longer holds the activity.
		this.target = null;

		// These are the same fields in the same order as the constructor; any field added there
		// needs a matching null here.
		target.headBar = null;
		target.ivClassAttention = null;
		target.tvClassAttention = null;
		target.llClassAttentionContainer = null;
		target.tvClassCartCount = null;
		target.llClassCartContainer = null;
		target.btnClassAddToCart = null;
		target.btnClassToBuy = null;
		target.llClassPayContainer = null;
		target.rlCoverContainer = null;
		target.productDetailPlayLay = null;
		target.newCourseItemTitle = null;
		target.llClassDurationContainer = null;
		target.llClassDateContainer = null;
		target.llClassValidDate = null;
		target.viewClassSummary = null;
		target.viewClassCountAndActivity = null;
		target.discountView = null;
		target.rvClassTeacher = null;
		target.teacherViewContainer = null;
		target.tvClassDetailDesc = null;
		target.rvClassDetailPic = null;
		target.rlClassDescContainer = null;
		target.rvClassClassSchedule = null;
		target.viewClassCenterLine = null;
		target.btnClassShowAllCourse = null;
		target.rlClassScheduleContainer = null;
		target.svContent = null;
		target.viewLineUnderHeadBar = null;
		target.tabClassViewIndicator = null;
		target.rlRootView = null;
		target.commonCourseLabel = null;
	}
}
