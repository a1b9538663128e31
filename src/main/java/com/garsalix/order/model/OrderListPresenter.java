/*
 * Loads one page of the user's orders with a signed GET and reports to a DataCallback. The URL
 * always uses a page size of 10. It uses the logged-in user's id, or 0 when no user info is
 * present. A non-null successful response goes to onDataChanged; anything else goes to
 * onDataLoaded. The request is not stored, so this presenter cannot cancel it.
 */
package com.garsalix.order.model;

import com.garsalix.bean.order.OrderListData;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.order.contract.OrderListContract;
import com.garsalix.preference.ApiEndpoints;

/**
 * 订单列表获取数据
 */

public class OrderListPresenter implements OrderListContract.Model {


    /**
     * An orderType of 0 lists all orders. Any other value appends an orderStatus filter. For
     * example, user 7 with type 2 on page 1 yields the list URL formatted with (7, 1, 10) followed
     * by "&orderStatus=2".
     */
    public String buildListUrl(int orderType, int pageIndex) {
        // Reads the session's user info once per branch. Without it, user id 0 is used in place of
        // a real id.
        if (Session.initInstance().getUserInfo() != null) {
            //已经登录
            if (orderType == 0) {
                return String.format(ApiEndpoints.listOrdersUrl, Session.initInstance().getUserInfo().userId, pageIndex
                        , 10);
            } else {
                return String.format(ApiEndpoints.listOrdersUrl, Session.initInstance().getUserInfo().userId, pageIndex
                        , 10) + "&orderStatus=" + orderType;
            }
        } else {
            //没有登录
            if (orderType == 0) {
                return String.format(ApiEndpoints.listOrdersUrl, 0, pageIndex
                        , 10);
            } else {
                return String.format(ApiEndpoints.listOrdersUrl, 0, pageIndex
                        , 10) + "&orderStatus=" + orderType;
            }
        }
    }

    @Override
    public void loadOrders(int orderType, int pageIndex, int pageSize, final DataCallback<OrderListData> callback) {
        // The URL is built from orderType and pageIndex alone.
        new SignedClassRequest<>(buildListUrl(orderType,pageIndex),OrderListData.class)
                .setTag(this)
                .execute(new ApiResponseCallback<OrderListData>() {
                    @Override
                    public void handleResponse(OrderListData response) {
                        if(response!=null&&response.isSuccess()){
                            callback.onDataChanged(response);
                        }else{
                            callback.onDataLoaded(response);
                        }
                    }

                    @Override
                    public void handleFailure(OrderListData response) {
                        super.handleFailure(response);
                    }

                    @Override
                    public void handleError(OrderListData response) {
                        callback.onDataLoaded(response);
                    }
                });
    }
}
