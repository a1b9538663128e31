/*
 * Drives the order detail screen: loading the detail, loading the cancel list, cancelling, and
 * re-saving the price before payment. Each method issues one model request and maps its two
 * callbacks to a pair of view methods, onDataChanged to the success one and onDataLoaded to the
 * error one. Only cancelOrder and updatePrice look inside the reply; the others pass it through
 * unchecked. detachView cancels pending model work.
 */
package com.garsalix.order.presenter;

import android.text.TextUtils;

import com.garsalix.bean.order.CancelData;
import com.garsalix.bean.order.CancelListData;
import com.garsalix.bean.order.OrderDetailData;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.common.base.DataCallback;
import com.garsalix.order.contract.OrderDetailContract;

import java.math.BigDecimal;

public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    OrderDetailContract.DetailView view;
    OrderDetailContract.Model model;

    public OrderDetailPresenter(OrderDetailContract.DetailView orderDetailView) {
        view = orderDetailView;
        model = new com.garsalix.order.model.OrderDetailPresenter();
    }

    @Override
    public void loadOrderDetail(String orderCode) {
        model.loadDetail(orderCode, new DataCallback<OrderDetailData>() {

            @Override
            public void onDataLoaded(OrderDetailData data) {
                // The raw reply, possibly null, is handed to the view to render the error.
                view.showLoadError(data);
            }

            @Override
            public void onDataChanged(OrderDetailData data) {
                // Shown without checking isSuccess or null; the view receives the body as is.
                view.showOrderDetail(data);
            }
        });
    }

    @Override
    public void loadCancelList(long orderId) {
        model.loadCancelList(orderId, new DataCallback<CancelListData>() {

            @Override
            public void onDataLoaded(CancelListData data) {
                view.showCancelError(data);
            }

            @Override
            public void onDataChanged(CancelListData data) {
                view.showCancelDialog(data);
            }
        });
    }

    @Override
    public void cancelOrder(long orderId, int cancelType) {
        model.cancelOrder(orderId, cancelType, new DataCallback<CancelData>() {

            @Override
            public void onDataLoaded(CancelData data) {
                // A null body or empty message becomes null, so the view only ever gets real text.
                if (data == null || TextUtils.isEmpty(data.message)) {
                    view.showErrorMessage(null);
                } else {
                    view.showErrorMessage(data.message);
                }
            }

            @Override
            public void onDataChanged(CancelData data) {
                // Success is signalled without passing the reply on.
                view.onCancelSuccess();
            }
        });
    }

    @Override
    public void updatePrice(long orderId, BigDecimal totalAmount) {
        // Saves the order with the given total; a successful reply that carries a value is what
        // lets the view move on to third-party payment.
        model.saveOrder(orderId, totalAmount, new DataCallback<SaveOrderData>() {

            @Override
            public void onDataLoaded(SaveOrderData data) {
                view.showSaveOrderError(data);
            }

            @Override
            public void onDataChanged(SaveOrderData data) {
                // Null, unsuccessful or value-less replies all count as a save error.
                if (data != null && data.isSuccess() && data.value != null) {
                    view.skipToThirdPay(data);
                } else {
                    view.showSaveOrderError(data);
                }

            }
        });
    }


    @Override
    public void detachView() {
        model.cancel();
    }
}
