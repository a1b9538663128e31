/*
 * Builds request parameter maps for paying an order, querying its payment result and requesting
 * free payment, and passes each map to a repository model. It then routes the model's callback to
 * the matching success or failure method on the view. The constructor fixes the view and creates
 * the model, so every request reports back to that one view. Only payment submission checks the
 * session for a logged-in user.
 */
package com.garsalix.order.presenter;

import android.text.TextUtils;

import com.garsalix.TrainApplication;
import com.garsalix.bean.order.FreePayData;
import com.garsalix.bean.order.OrderPayResult;
import com.garsalix.bean.order.PayParams;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.order.model.OrderPayRepository;

import com.garsalix.order.contract.PayContract.PayModel;
import com.garsalix.order.contract.PayContract.PayPresenter;
import com.garsalix.order.contract.PayContract.PayView;

import java.util.HashMap;
import java.util.Map;

public class PayPresenterImpl implements PayPresenter {

    PayView view;

    PayModel model;

    public PayPresenterImpl(PayView view) {
        this.view = view;
        model = new OrderPayRepository();
    }

    @Override
    public void release() {

    }

    @Override
    public void submitPayment(String mid, String tid, String orderCode, String totalAmount, String paymentCode, String orderRecordIds, int orderCatalog) {
        // Without a user there is no userId or mobile to send, so a toast is shown and no request
        // is made.
        if (Session.initInstance().getUserInfo() == null) {
            ToastManager.getInstance().showToast(TrainApplication.getAppContext(), "\u7528\u6237\u672a\u767b\u5f55");
            return;
        }
        Map<String, String> kv = new HashMap<>();
        kv.put("userId", String.valueOf(Session.initInstance().getUserInfo().userId));
        kv.put("mobile", String.valueOf(Session.initInstance().getUserInfo().loginMobile));
        kv.put("paymentCode", paymentCode);
        kv.put("channel", "android");
        kv.put("mid", mid);
        kv.put("tid", tid);
        kv.put("orderCode", orderCode);
        kv.put("totalAmount", totalAmount);
        // Derived from paymentCode: "wxPay" sends "2", "aliPay" sends "4", and any other code
        // sends "0".
        kv.put("payChannelType", String.valueOf(getPayChannelType(paymentCode)));
        kv.put("payTerminalType", "1");
        // A null or empty id list is left out of the map rather than sent blank.
        if (!TextUtils.isEmpty(orderRecordIds)) {
            kv.put("orderRecordIds", orderRecordIds);
        }
        //订单类型非0时才传
        if (orderCatalog != 0) {
            kv.put("orderType", "" + orderCatalog);
        }
        // onDataChanged always counts as failure; onDataLoaded succeeds only when the result, its
        // value and isSuccess() all hold, so a null result reaches onGetPayParamsFailed as null.
        model.requestPay(kv, new DataCallback<PayParams>() {
            @Override
            public void onDataChanged(PayParams o) {
                view.onGetPayParamsFailed(o);
            }

            @Override
            public void onDataLoaded(PayParams o) {
                if (o != null && o.value != null && o.isSuccess()) {
                    view.onGetPayParams(o);
                } else {
                    view.onGetPayParamsFailed(o);
                }
            }
        });
    }

    @Override
    public void queryPayResult(String mid, String tid, String orderCode, String payCode) {
        Map<String, String> kv = new HashMap<>();
        kv.put("mid", mid);
        kv.put("tid", tid);
        kv.put("orderCode", orderCode);
        kv.put("payCode", payCode);
        model.requestPayResult(kv, new DataCallback<OrderPayResult>() {
            @Override
            public void onDataChanged(OrderPayResult o) {
                view.onQueryPayResultFailed(o);
            }

            @Override
            public void onDataLoaded(OrderPayResult o) {
                // Same checks as payment submission: a null result or null value goes to the
                // failure callback.
                if (o != null && o.value != null && o.isSuccess()) {
                    view.onQueryPayResult(o);
                } else {
                    view.onQueryPayResultFailed(o);
                }
            }
        });
    }

    @Override
    public void requestFreePay(long orderCode, int orderSource) {
        Map<String, String> kv = new HashMap<>();
        // Numbers become strings by concatenation, so order code 1024 is sent as "1024".
        kv.put("orderCode", "" + orderCode);
        kv.put("orderSource", "" + orderSource);
        model.requestFreePay(kv, new DataCallback<FreePayData>() {
            @Override
            public void onDataChanged(FreePayData o) {
                view.onFreePayFailed(o);
            }

            @Override
            public void onDataLoaded(FreePayData o) {
                // The loaded data is passed on as success without a null or isSuccess check.
                view.onFreePaySuccess(o);
            }
        });

    }

    private int getPayChannelType(String paymentCode) {

        // A string switch calls hashCode on its argument, so a null paymentCode throws
        // NullPointerException.
        switch (paymentCode) {
            case "wxPay":
                return 2;
            case "aliPay":
                return 4;
            default:
                return 0;

        }

    }
}
