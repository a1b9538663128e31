/*
 * Sends the order payment query as a signed request with the caller's parameters and reports to an
 * optional handler. A null handler is allowed: both result paths check it before calling. A
 * non-null successful response goes to onDataChanged; anything else goes to onDataLoaded. The
 * request is not kept in a field.
 */
package com.garsalix.order.model;

import com.garsalix.bean.order.OrderPayResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.order.contract.OrderPayResultContract;
import com.garsalix.preference.ApiEndpoints;

import java.util.Map;

/**
 * 订单支付
 */
public class OrderPayPresenter implements OrderPayResultContract.Model {

    /**
     * Formats the order query endpoint with the given order code.
     */
    public String buildPayUrl(String orderCode) {
        return String.format(ApiEndpoints.orderQueryUrl, orderCode);
    }

    @Override
    public void payOrder(Map<String,String> params, final DataCallback<OrderPayResult> handler) {
        // Posts the parameters to the base order query endpoint, not to a URL formatted with an
        // order code.
        new SignedMapClassRequest<OrderPayResult>(ApiEndpoints.orderQueryUrl, OrderPayResult.class)
                .withParams(params)
                .execute(new ApiResponseCallback<OrderPayResult>(){
                    @Override
                    public void handleResponse(OrderPayResult response){
                        // The handler is optional; without it the response is dropped.
                        if (null != handler) {
                            if(response!=null&&response.isSuccess()){
                                handler.onDataChanged(response);
                            }else{
                                handler.onDataLoaded(response);
                            }

                        }
                    }
                    @Override
                    public void handleFailure(OrderPayResult response){
                        super.handleFailure(response);
                    }

                    @Override
                    public void handleError(OrderPayResult response){
                        if (null != handler) {
                            handler.onDataLoaded(response);
                        }
                    }

                });
    }

}
