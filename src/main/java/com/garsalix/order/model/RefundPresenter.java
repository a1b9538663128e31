/*
 * Drives the refund application flow with three signed requests: check whether an order line can
 * be refunded, load the refund reasons, and submit the refund. Each request is stored in its own
 * field so that cancel stops all three. A non-null successful response goes to onDataChanged. An
 * unsuccessful body or an error response goes to onDataLoaded. A repeated call replaces its field
 * without cancelling the earlier request.
 */
package com.garsalix.order.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.CommonBean;
import com.garsalix.bean.order.RefundReasonListData;
import com.garsalix.bean.order.RefundSaveBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.order.contract.RefundContract;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退款的业务逻辑
 */

public class RefundPresenter implements RefundContract.Model {
    private NetRequest detailRequest;
    private NetRequest reasonRequest;
    private NetRequest saveRequest;

    @Override
    public void queryRefund(long mOrderDetailId, final DataCallback<CommonBean> callback) {
        // The order detail id is sent as its decimal string, so 15 becomes "15".
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderDetailId", mOrderDetailId + "");
        // The check result comes back as a CommonBean; callers read its success state to decide
        // whether to allow a refund.
        detailRequest = new SignedMapClassRequest<CommonBean>(ApiEndpoints.applyRefundCheckUrl, CommonBean.class)
                .withParams(params)
                .setTag(this)
                .execute(new ApiResponseCallback<CommonBean>() {
                    @Override
                    public void handleResponse(CommonBean response) {
                        if(response!=null&&response.isSuccess()){
                            callback.onDataChanged(response);
                        }else{
                            callback.onDataLoaded(response);
                        }
                    }

                    @Override
                    public void handleFailure(CommonBean response) {
                        super.handleFailure(response);
                    }

                    @Override
                    public void handleError(CommonBean response) {
                        callback.onDataLoaded(response);
                    }
                });
    }

    @Override
    public void loadRefundReasons(final DataCallback<RefundReasonListData> callback) {
        // A plain GET with no parameters; the reason list does not depend on the order.
        reasonRequest = new SignedClassRequest<RefundReasonListData>(ApiEndpoints.refundReasonListUrl, RefundReasonListData.class)
                .setTag(this)
                .execute(new ApiResponseCallback<RefundReasonListData>() {
                    @Override
                    public void handleResponse(RefundReasonListData response) {
                        if(response!=null&&response.isSuccess()){
                            callback.onDataChanged(response);
                        }else{
                            callback.onDataLoaded(response);
                        }
                    }

                    @Override
                    public void handleFailure(RefundReasonListData response) {
                        super.handleFailure(response);
                    }

                    @Override
                    public void handleError(RefundReasonListData response) {
                        callback.onDataLoaded(response);
                    }
                });
    }

    @Override
    public void submitRefund(String reasonId, String orderDetailId, String refundSource, final DataCallback<RefundSaveBean> callback) {
        // Prefixing with "" turns a null argument into the text "null" instead of leaving a null
        // map value.
        Map<String, String> params = new HashMap<>();
        params.put("reasonId", "" + reasonId);
        params.put("orderDetailId", "" + orderDetailId);
        params.put("refundSource", "" + refundSource);
        // Submits the three form parameters to the save-refund endpoint. Any failure response
        // still reaches the caller through onDataLoaded.
        saveRequest = new SignedMapClassRequest<RefundSaveBean>(ApiEndpoints.saveRefundUrl, RefundSaveBean.class)
                .withParams(params)
                .setTag(this)
                .execute(new ApiResponseCallback<RefundSaveBean>() {
                    @Override
                    public void handleResponse(RefundSaveBean response) {
                        if(response!=null&&response.isSuccess()){
                            callback.onDataChanged(response);
                        }else{
                            callback.onDataLoaded(response);
                        }
                    }

                    @Override
                    public void handleFailure(RefundSaveBean response) {
                        super.handleFailure(response);
                    }

                    @Override
                    public void handleError(RefundSaveBean response) {
                        callback.onDataLoaded(response);
                    }
                });
    }

    /**
     * Each field may be null if its step was never started, hence the separate checks.
     */
    @Override
    public void cancel() {
        if (detailRequest != null) {
            detailRequest.cancel();
        }
        if (reasonRequest != null) {
            reasonRequest.cancel();
        }
        if (saveRequest != null) {
            saveRequest.cancel();
        }
    }
}
