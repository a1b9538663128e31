/*
 * Loads the coupons that can be applied to an order and hands them to a coupon view as one list.
 * The constructor pairs the given view with a CouponOrderPresenter acting as the model.
 * loadCoupons forwards the order inputs to the model's fetchUsableCoupons, and the callback turns
 * the reply into showCoupons, showLoading or showMessage. detach cancels the model's pending
 * requests and drops it, after which loadCoupons does nothing.
 */
package com.garsalix.my.presenter;

import android.text.TextUtils;

import com.garsalix.bean.my.MyCouponsListBean;
import com.garsalix.bean.my.UserMyCouponsListResult;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.CouponContract;
import com.garsalix.my.contract.CouponContract2;
import com.garsalix.order.model.CouponOrderPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券Presenter
 *
 */
public class CouponsPresenterImpl implements CouponContract2.CouponPresenter {

    /**
     * Set to null by detach; every use checks for null first, so calls after detach are ignored.
     */
    private CouponContract.CouponModel model;
    private CouponContract2.CouponView view;

    public CouponsPresenterImpl(CouponContract2.CouponView view) {
        this.view = view;
        model = new CouponOrderPresenter();
    }

    /**
     * 检索可用优惠券列表
     */
    @Override
    public void loadCoupons(long selectedCouponId, List<Long> courseOrderIdList, long couponSelectedAmt, BigDecimal calcAmt){

        if (model != null) {
            // The four order arguments are passed through unchanged, and the reply arrives later
            // in one of the two callback methods below.
            model.fetchUsableCoupons(selectedCouponId, courseOrderIdList, couponSelectedAmt, calcAmt, new DataCallback<UserMyCouponsListResult>() {

                @Override
                public void onDataChanged(UserMyCouponsListResult result) {
                    // code 为 0 表示成功
                    if (result != null && result.code == 0) {
                        if (result.value == null || result.value == null) {
                            if (view != null) {
                                view.showLoading();
                            }
                        } else {
                            if (view != null) {
                                // The merged order is the primary coupon list, then otherUsables,
                                // then otherNotUsables. For example, 2, 1 and 3 entries give a
                                // list of 6 with the last 3 flagged invalid.
                                List<MyCouponsListBean> list = new ArrayList<>();

                                if (result.value.coupon != null && result.value.coupon.size() > 0) {
                                    list.addAll(result.value.coupon);
                                }

                                if (result.value.otherUsables != null && result.value.otherUsables.size() > 0) {
                                    list.addAll(result.value.otherUsables);
                                }

                                if (result.value.otherNotUsables != null && result.value.otherNotUsables.size() > 0) {
                                    // 不可用的优惠券标记为无效，排在列表最后
                                    for (int i = 0; i < result.value.otherNotUsables.size(); i++) {
                                        // This changes the objects inside the response itself, so
                                        // the flag travels with them into the view.
                                        result.value.otherNotUsables.get(i).couponsIsValid = 0;
                                    }
                                    list.addAll(result.value.otherNotUsables);
                                }

                                // An empty merge, for example when all three lists are null or
                                // empty, goes to showLoading instead of showCoupons.
                                if (list != null && list.size() > 0) {
                                    view.showCoupons(list);
                                } else {
                                    view.showLoading();
                                }
                            }
                        }
                    } else {
                        // A failing code with no message, or a null result, still reaches the view
                        // as showMessage with an empty string.
                        if (result != null && !TextUtils.isEmpty(result.message)) {
                            // 错误返回，需处理错误
                            if (view != null) {
                                view.showMessage(result.message);
                            }
                        } else {
                            if (view != null) {
                                view.showMessage("");
                            }
                        }
                    }
                }

                // This path reads nothing from the result and reports an empty message whenever a
                // view is present.
                @Override
                public void onDataLoaded(UserMyCouponsListResult result) {
                    if (view != null) {
                        view.showMessage("");
                    }
                }
            });
        }
    }


    @Override
    public void detach() {
        // Only the model is cancelled and cleared; the view reference is kept.
        if (model != null) {
            model.cancelRequests();
            model = null;
        }
    }
}
