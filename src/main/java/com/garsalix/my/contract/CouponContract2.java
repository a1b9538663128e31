/*
 * Declares the coupon screen's presenter and view. The presenter loads coupons for a course, a set
 * of ids, a selected coupon and a total amount given as BigDecimal. The view shows the resulting
 * coupon list, a text message or a loading state.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.MyCouponsListBean;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Description: 优惠券界面contract类
 */


public interface CouponContract2 {
    /**
     * 优惠券界面contract类
     */
    interface CouponPresenter {
        /**
         * 计算结算结果
         *
         * @param couponId
         */
        void loadCoupons(long courseId, List<Long> sysIds, long couponId ,BigDecimal totalAmount);

        void detach();
    }
    interface CouponView extends BaseView {
        /**
         * 展示优惠券是否使用成功
         *
         */
        void showMessage(String message);

        /**
         * 展示loading
         *
         */
        void showLoading();

        /**
         * 展示优惠券
         *
         */
        void showCoupons(List<MyCouponsListBean>couponList);
    }
}
