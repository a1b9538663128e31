package com.garsalix.order.contract;

import com.garsalix.bean.order.FreePayData;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.DataCallback;

import java.util.Map;

/**
 * 0元订单支付契约：订单金额为0时不走第三方支付，直接由服务端结算。
 */
public interface FreePayContract {

    /**
     * Screens that settle a zero-amount order (course and lecture confirm pages, order detail).
     */
    interface LectureConfirmView {
        void onFreePaySuccess(long orderCode, FreePayData data);

        void onFreePayError(long orderCode, FreePayData data);
    }

    interface Presenter extends BasePresenter {
        /**
         * @param orderCode 订单号
         * @param source    订单来源
         */
        void freePay(long orderCode, int source);
    }

    interface Model {
        /**
         * Success goes to onDataChanged, a failure to onDataLoaded.
         */
        void payFree(Map<String, String> params, DataCallback<FreePayData> callback);

        void cancel();
    }
}
