/*
 * Drives the order detail screen with four signed requests: load the detail, load cancel reasons,
 * cancel the order, and look up payment types for saving. Each request is stored in its own field
 * so that cancel can stop all four. Each result goes to a DataCallback: onDataChanged on success
 * and onDataLoaded otherwise. A new call to a method replaces its field without cancelling the
 * previous request.
 */
package com.garsalix.order.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.order.CancelData;
import com.garsalix.bean.order.CancelListData;
import com.garsalix.bean.order.OrderDetailData;
import com.garsalix.bean.order.SaveOrderData;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequestBase;
import com.garsalix.common.base.DataCallback;
import com.garsalix.order.contract.OrderDetailContract;
import com.garsalix.preference.ApiEndpoints;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情界面的业务逻辑
 */

public class OrderDetailPresenter implements OrderDetailContract.Model {

    private NetRequest detailRequest;
    private NetRequest cancelListRequest;
    private NetRequest cancelRequest;
    private NetRequest saveRequest;

    /**
     * Formats the order-by-code endpoint with the order code string.
     */
    public String buildDetailUrl(String orderCode) {
        return String.format(ApiEndpoints.getOrderByCodeUrl, orderCode);
    }

    /**
     * Formats the payment-types endpoint with the user id and the amount's BigDecimal string. For
     * example, user 42 with 12.50 is formatted with (42, "12.50"), because toString keeps the
     * scale.
     */
    public String buildSaveUrl(long mUserId, BigDecimal tradeMoney) {//构建保存订单的url
        return String.format(ApiEndpoints.getPaymentTypesUrl, mUserId, tradeMoney.toString());
    }

    @Override
    public void loadDetail(String orderCode, final DataCallback<OrderDetailData> callback) {
        detailRequest = new SignedClassRequest<OrderDetailData>(buildDetailUrl(orderCode), OrderDetailData.class)
                .setTag(this)
                .execute(new ApiResponseCallback<OrderDetailData>() {
                    @Override
                    public void handleResponse(OrderDetailData response) {
                        if(response!=null&&response.isSuccess()){
                            callback.onDataChanged(response);
                        }else{
                            callback.onDataLoaded(response);
                        }
                    }

                    @Override
                    public void handleFailure(OrderDetailData response) {
                        super.handleFailure(response);
                    }

                    @Override
                    public void handleError(OrderDetailData response) {
                        callback.onDataLoaded(response);
                    }
                });
    }

    @Override
    public void loadCancelList(long mOrderId, final DataCallback<CancelListData> callback) {
        // The cancel-reason list URL is formatted directly with the order id.
        cancelListRequest = new SignedClassRequest<CancelListData>(String.format(ApiEndpoints.getOrderLabelsUrl, mOrderId), CancelListData.class)
                .setTag(this)
                .execute(new ApiResponseCallback<CancelListData>() {
                    @Override
                    public void handleResponse(CancelListData response) {
                        if(response!=null&&response.isSuccess()){
                            callback.onDataChanged(response);
                        }else{
                            callback.onDataLoaded(response);
                        }
                    }

                    @Override
                    public void handleFailure(CancelListData response) {
                        super.handleFailure(response);
                    }

                    @Override
                    public void handleError(CancelListData response) {
                        callback.onDataLoaded(response);
                    }
                });
    }

    @Override
    public void cancelOrder(long mOrderCode, int mCauseId, final DataCallback<CancelData> callback) {
        // Sends the order code, the chosen reason id as cancelReason, and a fixed orderSource of
        // "1", all as strings.
        Map<String, String> params = new HashMap<>();
        params.put("orderCode", mOrderCode + "");
        params.put("cancelReason", mCauseId + "");
        params.put("orderSource", "1");
        cancelRequest = new SignedMapClassRequestBase<CancelData>(ApiEndpoints.cancelOrderUrl, CancelData.class)
                .withParams(params)
                .setTag(this)
                .execute(new ApiResponseCallback<CancelData>() {
                    @Override
                    public void handleResponse(CancelData response) {
                        // A cancel counts as done only when the response is successful and its
                        // value flag is also true. Any other response goes to onDataLoaded through
                        // handleError.
                        if(response!=null&&response.isSuccess()&&response.value){
                            callback.onDataChanged(response);
                        }else{
                           handleError(response);
                        }
                    }

                    @Override
                    public void handleFailure(CancelData response) {
                        super.handleFailure(response);
                    }

                    @Override
                    public void handleError(CancelData response) {
                        callback.onDataLoaded(response);
                    }
                });
    }

    @Override
    public void saveOrder(long mUserId, BigDecimal tradeMoney, final DataCallback<SaveOrderData> callback) {
        // Despite the method name, this is a GET on the payment-types URL built from the user id
        // and the amount. It uses no form body.
        saveRequest = new SignedClassRequest<SaveOrderData>(buildSaveUrl(mUserId,tradeMoney), SaveOrderData.class)
                .setTag(this)
                .execute(new ApiResponseCallback<SaveOrderData>() {
                    @Override
                    public void handleResponse(SaveOrderData response) {
                        if(response!=null&&response.isSuccess()){
                            callback.onDataChanged(response);
                        }else{
                            // Routes a null or unsuccessful body through the error handler, so the
                            // failure path goes through a single place.
                            handleError(response);
                        }
                    }

                    @Override
                    public void handleFailure(SaveOrderData response) {
                        super.handleFailure(response);
                    }

                    @Override
                    public void handleError(SaveOrderData response) {
                        callback.onDataLoaded(response);
                    }
                });
    }

    /**
     * Stops every stored request; any of the four may be null if its method was never called.
     */
    @Override
    public void cancel() {
        if (detailRequest != null) {
            detailRequest.cancel();
        }
        if (cancelListRequest != null) {
            cancelListRequest.cancel();
        }
        if (cancelRequest != null) {
            cancelRequest.cancel();
        }
        if (saveRequest != null) {
            saveRequest.cancel();
        }
    }
}
