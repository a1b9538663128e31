/*
 * Loads pages of the user's orders for a status. loadOrders and loadOtherOrders issue the same
 * model request and differ only in which view methods receive the result: the first reports
 * through the load methods, the second through the load-more methods. Both do nothing, and call no
 * view method, when the session holds no user info.
 */
package com.garsalix.order.presenter;

import com.garsalix.bean.order.OrderListData;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.order.contract.OrderListContract;

public class OrderListPresenter implements OrderListContract.Presenter {
    OrderListContract.View view;
    OrderListContract.Model model;


    public OrderListPresenter(OrderListContract.View orderView) {
        view = orderView;
        model = new com.garsalix.order.model.OrderListPresenter();
    }


    @Override
    public void loadOrders(int status, int pageIndex, int pageSize) {
        // Without a logged-in user no request is made and the view hears nothing back.
        if (Session.initInstance().getUserInfo() != null) {
            model.loadOrders(status, pageIndex, pageSize, new DataCallback<OrderListData>() {

                @Override
                public void onDataLoaded(OrderListData data) {
                    // The raw reply goes to the view as a failed load.
                    view.onLoadFailed(data);
                }

                @Override
                public void onDataChanged(OrderListData data) {
                    // data is read unchecked, so a non-null reply is expected; an unsuccessful one
                    // is reported as a failed load.
                    if (data.isSuccess()) {
                        view.onOrdersLoaded(data);
                    } else {
                        view.onLoadFailed(data);
                    }

                }
            });
        }
    }

    @Override
    public void loadOtherOrders(int status, int pageIndex, int pageSize) {
        if (Session.initInstance().getUserInfo() != null) {
            model.loadOrders(status, pageIndex, pageSize, new DataCallback<OrderListData>() {

                @Override
                public void onDataLoaded(OrderListData data) {
                    view.onLoadMoreFailed(data);
                }

                @Override
                public void onDataChanged(OrderListData data) {
                    // Same check as loadOrders, but failures go to onLoadMoreFailed so the view
                    // can keep the pages it already shows.
                    if (data.isSuccess()) {
                        view.onMoreOrdersLoaded(data);
                    } else {
                        view.onLoadMoreFailed(data);
                    }
                }
            });
        }
    }

    @Override
    public void detachView() {

    }
}
