/*
 * Checks a list of order items against the v5 check endpoint. The list is posted as JSON produced
 * by Gson, and the result goes to a DataCallback. A non-null successful response goes to
 * onDataChanged. An unsuccessful body or an error response goes to onDataLoaded.
 */
package com.garsalix.order.model;

import com.google.gson.Gson;
import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.order.OrderCheckResponse;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.order.contract.OrderContract;
import com.garsalix.preference.ApiEndpoints;

import java.util.List;

/**
 * 订单Checkout
 */

public class OrderCheckAltPresenter implements OrderContract.Model {


    private NetRequest request;

    @Override
    public void checkOrder(List<OrderContract.OrderItem> orderItems, final DataCallback<OrderCheckResponse> callback) {
        // Cancels the previously stored check before starting a new one, so repeated calls do not
        // stack requests in the field.
        cancel();
        request=new SignedMapClassRequest<OrderCheckResponse>(ApiEndpoints.checkOrderV5Url, OrderCheckResponse.class)
                .setTag(this)
                .withBody(new Gson().toJson(orderItems))
                .execute(new ApiResponseCallback<OrderCheckResponse>() {
                    @Override
                    public void handleResponse(OrderCheckResponse response) {
                        if(response!=null&&response.isSuccess()){
                            callback.onDataChanged(response);
                        }else{
                            callback.onDataLoaded(response);
                        }
                    }

                    // Defers to the base callback; nothing on the DataCallback is called from this
                    // override.
                    @Override
                    public void handleFailure(OrderCheckResponse response) {
                        super.handleFailure(response);
                    }

                    @Override
                    public void handleError(OrderCheckResponse response) {
                        callback.onDataLoaded(response);
                    }
                });
    }

    @Override
    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }
}
