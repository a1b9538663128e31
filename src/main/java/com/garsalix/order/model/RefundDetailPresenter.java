/*
 * Loads refund details for one order line and refund type with a signed GET. The raw response is
 * passed to the callback without any isSuccess check. A normal response goes to onDataChanged and
 * an error response to onDataLoaded. A null callback is tolerated. The single stored request can
 * be cancelled.
 */
package com.garsalix.order.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.order.RefundDetailBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.order.contract.RefundDetailContract;
import com.garsalix.preference.ApiEndpoints;

/**
 * 退款详情获取数据
 */

public class RefundDetailPresenter implements RefundDetailContract.Model {


    private NetRequest request;

    @Override
    public void loadRefundDetail(String orderDetailId, String refundType, final DataCallback<RefundDetailBean> callback) {
        // Both arguments are strings and are formatted into the endpoint in this order: order
        // detail id, then refund type.
        String url = String.format(ApiEndpoints.refundInfoByIdUrl,orderDetailId,refundType);
        // Replaces the stored request without cancelling the previous one.
        request = new SignedClassRequest<RefundDetailBean>(url,RefundDetailBean.class)
                .setTag(this)
                .execute(new ApiResponseCallback<RefundDetailBean>() {
                    @Override
                    public void handleResponse(RefundDetailBean response) {
                        if(callback != null){
                            callback.onDataChanged(response);
                        }
                    }

                    @Override
                    public void handleError(RefundDetailBean response) {
                        if(callback != null){
                            callback.onDataLoaded(response);
                        }
                    }
                });
    }

    @Override
    public void cancel() {
        if(request!=null){
            request.cancel();
        }
    }
}
