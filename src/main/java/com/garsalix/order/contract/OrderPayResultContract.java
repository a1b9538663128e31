/*
 * Contract for the payment result page. The presenter takes mid, tid, orderCode and sign, the
 * model sends its request as a string map, and the view shows either the result or an error.
 */
package com.garsalix.order.contract;

import com.garsalix.bean.order.OrderPayResult;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.DataCallback;

import java.util.Map;

/**
 * 支付结果页契约
 */
public interface OrderPayResultContract {

    interface View {
        void showPayResult(OrderPayResult result);

        void showPayError(OrderPayResult result);
    }

    interface Presenter extends BasePresenter {
        void loadPayResult(String mid, String tid, String orderCode, String sign);
    }

    interface Model {
        void payOrder(Map<String, String> params, DataCallback<OrderPayResult> callback);
    }
}
