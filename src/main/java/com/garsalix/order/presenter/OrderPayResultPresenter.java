/*
 * Asks the server for the outcome of an order payment and shows it. loadPayResult packs the
 * payment identifiers into a map and calls the model; a reply counts as a result only when it is
 * non-null, successful and carries a value, and everything else is shown as a pay error.
 */
package com.garsalix.order.presenter;

import com.garsalix.bean.order.OrderPayResult;
import com.garsalix.common.base.DataCallback;
import com.garsalix.order.contract.OrderPayResultContract;

import java.util.HashMap;
import java.util.Map;

public class OrderPayResultPresenter implements OrderPayResultContract.Presenter {
    OrderPayResultContract.View view;
    OrderPayResultContract.Model model;

    public OrderPayResultPresenter(OrderPayResultContract.View payView) {
        view = payView;
        model = new com.garsalix.order.model.OrderPayPresenter();
    }

    @Override
    public void loadPayResult(String mid, String tid, String orderCode, String sign) {
        Map<String, String> params = new HashMap<>();
        params.put("mid", mid);
        params.put("tid", tid);
        params.put("orderCode", orderCode);
        // The sign argument travels under the key "payCode".
        params.put("payCode", sign);

        model.payOrder(params, new DataCallback<OrderPayResult>() {

            @Override
            public void onDataLoaded(OrderPayResult data) {
                // The reply is discarded here; the view always gets null.
                view.showPayError(null);
            }

            @Override
            public void onDataChanged(OrderPayResult data) {
                // Null data, a missing value or an unsuccessful flag each lead to the error view
                // with the raw reply.
                if (data == null || data.value == null || !data.isSuccess()) {
                    view.showPayError(data);
                } else {
                    view.showPayResult(data);
                }
            }
        });
    }

    @Override
    public void detachView() {

    }
}
