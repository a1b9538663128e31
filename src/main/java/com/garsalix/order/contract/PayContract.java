/*
 * Contract for the third-party payment page, with three requests: fetching pay parameters,
 * querying the pay result and settling a zero-amount order. Each request has a success and a
 * failure method on the view, and the model takes each one as a string map.
 */
package com.garsalix.order.contract;

import com.garsalix.bean.order.FreePayData;
import com.garsalix.bean.order.OrderPayResult;
import com.garsalix.bean.order.PayParams;
import com.garsalix.common.base.DataCallback;

import java.util.Map;

/**
 * 第三方支付页契约：取支付参数、查询支付结果、0元支付。
 */
public interface PayContract {

    interface PayView {
        void onGetPayParams(PayParams params);

        void onGetPayParamsFailed(PayParams params);

        void onQueryPayResult(OrderPayResult result);

        void onQueryPayResultFailed(OrderPayResult result);

        void onFreePaySuccess(FreePayData result);

        void onFreePayFailed(FreePayData result);
    }

    /**
     * Does not extend BasePresenter; release is its own teardown method.
     */
    interface PayPresenter {
        void release();

        /**
         * The total amount is passed as a string here, not as a BigDecimal.
         */
        void submitPayment(String mid, String tid, String orderCode, String totalAmount, String paymentCode,
                           String orderRecordIds, int orderCatalog);

        void queryPayResult(String mid, String tid, String orderCode, String payCode);

        void requestFreePay(long orderCode, int orderSource);
    }

    /**
     * Success goes to onDataLoaded, anything else to onDataChanged.
     */
    interface PayModel {
        void requestPay(Map<String, String> params, DataCallback<PayParams> callback);

        void requestPayResult(Map<String, String> params, DataCallback<OrderPayResult> callback);

        void requestFreePay(Map<String, String> params, DataCallback<FreePayData> callback);
    }
}
