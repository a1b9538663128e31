/*
 * Contract for the paged order list. loadOrders serves the first page or a refresh and reports to
 * onOrdersLoaded or onLoadFailed, while loadOtherOrders fetches further pages for
 * onMoreOrdersLoaded or onLoadMoreFailed. The model has one loadOrders for both cases.
 */
package com.garsalix.order.contract;

import com.garsalix.bean.order.OrderListData;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.DataCallback;

/**
 * 我的订单列表契约
 */
public interface OrderListContract {

    interface View {
        void onOrdersLoaded(OrderListData data);

        void onLoadFailed(Object error);

        void onMoreOrdersLoaded(OrderListData data);

        void onLoadMoreFailed(Object error);
    }

    interface Presenter extends BasePresenter {
        /**
         * First page, or a refresh.
         */
        void loadOrders(int status, int pageIndex, int pageSize);

        /**
         * A further page, appended to the list.
         */
        void loadOtherOrders(int status, int pageIndex, int pageSize);
    }

    interface Model {
        /**
         * Its first parameter is named orderType, where the presenter methods name it status.
         */
        void loadOrders(int orderType, int pageIndex, int pageSize, DataCallback<OrderListData> callback);
    }
}
