/*
 * Checks whether the items being bought already have an order and steers the view accordingly.
 * checkOrders shows a loading dialog and asks the model; when the reply comes the dialog is hidden
 * before one branch is chosen. No existing order opens the confirm screen with the items as JSON,
 * exactly one opens that order's detail, and several show an error toast and refresh the cart. On
 * the model's other callback the view is dismissed, the message is toasted and the cart refreshed.
 * detachView cancels the model's pending work.
 */
package com.garsalix.order.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garsalix.bean.order.OrderCheckResponse;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.ToastManager;
import com.garsalix.my.contract.ShopCartContract;
import com.garsalix.order.contract.OrderContract;

import java.util.List;

/**
 * desc   : 订单检查presenter
 */
public class CourseOrderCheckPresenter implements OrderContract.Presenter {

    private OrderContract.OrderView view;
    /**
     * Optional cart presenter, set only by the two-argument constructor; notifyListener skips it
     * when null.
     */
    private ShopCartContract.ShopCartPresenter listener;
    private OrderContract.Model model;
    /**
     * Serializes the item list into the string handed to onOrderConfirm.
     */
    private Gson gson = new Gson();

    public CourseOrderCheckPresenter(OrderContract.OrderView orderView) {
        this.view = orderView;
        model = new com.garsalix.order.model.OrderCheckAltPresenter();
    }

    public CourseOrderCheckPresenter(OrderContract.OrderView orderView, ShopCartContract.ShopCartPresenter shopCartPresenter) {
        this(orderView);
        listener = shopCartPresenter;
    }

    @Override
    public void checkOrders(final List<OrderContract.OrderItem> orderItems) {
        view.showDialogLoading();
        model.checkOrder(orderItems, new DataCallback<OrderCheckResponse>() {
            @Override
            public void onDataChanged(OrderCheckResponse data) {
                view.hideDialogLoading();
                // data and data.getValue() are read without a null check, so this path expects a
                // body that carries a value.
                List<OrderCheckResponse.ValueBean.OrdersBean> orders = data.getValue().getOrders();
                if (orders == null) {
                    CourseOrderCheckPresenter.this.view.onOrderConfirm(gson.toJson(orderItems), data.getValue().message);
                } else if (orders.size() < 1) {
                    CourseOrderCheckPresenter.this.view.onOrderConfirm(gson.toJson(orderItems), data.getValue().message);
                } else if (orders.size() == 1) {
                    // A list holding one null entry is treated like a null or empty list: the user
                    // goes on to confirm a new order.
                    if (orders.get(0) == null) {
                        CourseOrderCheckPresenter.this.view.onOrderConfirm(gson.toJson(orderItems), data.getValue().message);
                    } else {
                        // Exactly one existing order: its code is passed on so the view can show
                        // that order instead of creating a new one.
                        CourseOrderCheckPresenter.this.view.onOrderDetail(orders.get(0).getOrderCode(), data.getValue().message);
                    }
                } else {
                    //存在多个订单的情形
                    CourseOrderCheckPresenter.this.view.showToast("存在多个订单", ToastManager.TOAST_TYPE.ERROR);
                    // For example, two orders returned: toast only, no navigation, and the cart is
                    // reloaded.
                    notifyListener();
                }
            }

            @Override
            public void onDataLoaded(OrderCheckResponse data) {
                view.hideDialogLoading();
                String desc = "";
                // Null data or an empty message leaves the toast text empty.
                if (data == null || TextUtils.isEmpty(data.message)) {
                    desc = "";
                } else {
                    desc = data.message;
                }
                // The order view is dismissed before the toast is shown and the cart refreshed.
                CourseOrderCheckPresenter.this.view.onOrderDismiss();
                CourseOrderCheckPresenter.this.view.showToast(desc, ToastManager.TOAST_TYPE.ERROR);
                notifyListener();
            }
        });
    }

    @Override
    public void detachView() {
        model.cancel();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.refreshCart();
        }
    }
}
