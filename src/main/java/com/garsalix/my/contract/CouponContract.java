/*
 * Declares the roles for a coupon list filtered by status, for order details and for querying
 * usable coupons. The first page goes to showCoupons and later pages go to showMoreCoupons, each
 * with a hasMore flag. showNoCoupons and showNoMoreCoupons are separate end states: the first for
 * no coupons at all, the second for no further pages.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.MyCouponsListBean;
import com.garsalix.bean.my.MyCouponsListResult;
import com.garsalix.bean.my.UserMyCouponsListResult;
import com.garsalix.bean.order.OrderDetailData;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的优惠券列表 契约
 */
public interface CouponContract {

    /**
     * View for the coupon list and for opening the order a used coupon went to.
     */
    interface CouponView extends BaseView {
        void showNoCoupons();

        void showCoupons(List<MyCouponsListBean> couponList, boolean hasMore);
        void openCouponOrder(long orderId);

        void showMoreCoupons(List<MyCouponsListBean> couponList, boolean hasMore);

        void showError(String message);

        void showApplyError(String message);

        void showMessage(String msg);

        void showNoMoreCoupons();
    }

    interface CouponPresenter extends BasePresenter {
        /**
         * loadCoupons and loadMoreCoupons take only a status, but the model's fetchCoupons also
         * needs a page. The page number must therefore be tracked outside these calls.
         */
        void loadCoupons(int status);
        void loadCouponOrder(long orderId);

        void loadMoreCoupons(int status);
    }

    interface CouponModel extends BaseModel {
        void fetchCoupons(int status, int page, DataCallback<MyCouponsListResult> callback);
        void fetchOrderDetail(long orderId, DataCallback<OrderDetailData> callback);
        /**
         * Takes the user, a list of coupon ids, the order and an amount. The amount is a
         * BigDecimal, so it keeps exact decimal digits.
         */
        void fetchUsableCoupons(long userId, java.util.List<Long> couponIds, long orderId, BigDecimal money, DataCallback<UserMyCouponsListResult> callback);
        void cancelRequests();
    }
}
