/*
 * ButterKnife binding for OrderDetailActivity. The constructor assigns each of the activity's view
 * fields from the inflated layout, and unbind sets every one of them back to null. A bound field
 * added to the activity must appear in both lists; otherwise it is either never set or kept after
 * unbinding.
 */
package com.garsalix.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.garsalix.R;

/**
 * OrderDetailActivity 的View绑定类
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is null after unbind, and that null is what the double-unbind
     * check tests.
     */
    private OrderDetailActivity target;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // The decor view holds the content view, so every id below is searched for across the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        // target is stored first so that unbind can later find the instance to clear.
        this.target = target;

        // Each lookup throws with the quoted field description when the id is missing or the view
        // is not of the given class, so the whole binding fails on the first mismatch.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
        target.imgBackWhite = Utils.findRequiredViewAsType(source, R.id.imgBackWhite, "field 'imgBackWhite'", ImageView.class);
        target.imgOrderStatus = Utils.findRequiredViewAsType(source, R.id.imgOrderStatus, "field 'imgOrderStatus'", ImageView.class);
        target.llOrderPre = Utils.findRequiredViewAsType(source, R.id.llOrderPre, "field 'llOrderPre'", LinearLayout.class);
        // tvTitle here and tv_title further down are two different fields bound to two different
        // ids.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.llPay = Utils.findRequiredViewAsType(source, R.id.llPay, "field 'llPay'", LinearLayout.class);
        target.llToPay = Utils.findRequiredViewAsType(source, R.id.llToPay, "field 'llToPay'", LinearLayout.class);
        target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tvOrderCode, "field 'tvOrderCode'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'tvPayType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
        target.tvAddressUserName = Utils.findRequiredViewAsType(source, R.id.tvAddressUserName, "field 'tvAddressUserName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tvAddressDetail, "field 'tvAddressDetail'", TextView.class);
        target.llClassList = Utils.findRequiredViewAsType(source, R.id.llClassList, "field 'llClassList'", LinearLayout.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
        target.llBar = Utils.findRequiredViewAsType(source, R.id.llBar, "field 'llBar'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        // The field titleInfo is bound to the id title_info; field and id names do not have to
        // match.
        target.titleInfo = Utils.findRequiredViewAsType(source, R.id.title_info, "field 'titleInfo'", ConstraintLayout.class);
        target.llPayTime = Utils.findRequiredViewAsType(source, R.id.llPayTime, "field 'llPayTime'", LinearLayout.class);
        target.llPayType = Utils.findRequiredViewAsType(source, R.id.llPayType, "field 'llPayType'", LinearLayout.class);
        // toolbar is the support library Toolbar class, so the layout must use that widget for the
        // type check to pass.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btCancel = Utils.findRequiredViewAsType(source, R.id.btCancel, "field 'btCancel'", Button.class);
        target.btPay = Utils.findRequiredViewAsType(source, R.id.btPay, "field 'btPay'", Button.class);
        target.btToPay = Utils.findRequiredViewAsType(source, R.id.btToPay, "field 'btToPay'", Button.class);
        target.llPayCourseNum = Utils.findRequiredViewAsType(source, R.id.llPayCourseNum, "field 'llPayCourseNum'", LinearLayout.class);
        target.tvPayCourseNum = Utils.findRequiredViewAsType(source, R.id.tvPayCourseNum, "field 'tvPayCourseNum'", TextView.class);
        target.tvTotlePay = Utils.findRequiredViewAsType(source, R.id.tvTotlePay, "field 'tvTotlePay'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tvPreTime = Utils.findRequiredViewAsType(source, R.id.tvPreTime, "field 'tvPreTime'", TextView.class);
        // defaultErrorView is checked as a RelativeLayout, so the layout element with this id must
        // be one.
        target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // Unbinding twice throws IllegalStateException instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its reference before clearing the fields, so it no longer holds the
        // activity.
        this.target = null;

        // After these assignments, any later use of the fields, for example by a late callback,
        // meets null.
        target.imgBack = null;
        target.imgBackWhite = null;
        target.imgOrderStatus = null;
        target.llOrderPre = null;
        target.tvTitle = null;
        target.llPay = null;
        target.llToPay = null;
        target.tvOrderCode = null;
        target.tvCopy = null;
        target.tvPayType = null;
        target.tvTime = null;
        target.llAddress = null;
        target.tvAddressUserName = null;
        target.tvPhone = null;
        target.tvAddressDetail = null;
        target.llClassList = null;
        target.tvPayTime = null;
        target.llBar = null;
        target.appBarLayout = null;
        target.titleInfo = null;
        target.llPayTime = null;
        target.llPayType = null;
        target.toolbar = null;
        target.btCancel = null;
        target.btPay = null;
        target.btToPay = null;
        target.llPayCourseNum = null;
        target.tvPayCourseNum = null;
        target.tvTotlePay = null;
        target.tv_title = null;
        target.tvPreTime = null;
        target.defaultErrorView = null;
    }
}
