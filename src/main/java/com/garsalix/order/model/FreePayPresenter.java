/*
 * Submits a zero-amount payment as a signed request with the caller's form parameters and reports
 * the outcome to a DataCallback. Only a non-null response whose isSuccess is true reaches
 * onDataChanged. Every other outcome ends in onDataLoaded(null), so the caller never receives a
 * failed response body.
 */
package com.garsalix.order.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.order.FreePayData;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequestBase;
import com.garsalix.common.base.DataCallback;
import com.garsalix.order.contract.FreePayContract;
import com.garsalix.preference.ApiEndpoints;

import java.util.Map;

/**
 * 0元支付的逻辑处理
 */

public class FreePayPresenter implements FreePayContract.Model {

    private NetRequest request;

    @Override
    public void payFree(Map<String, String> params, final DataCallback<FreePayData> callback) {

        // A new call overwrites the stored request without cancelling the previous one. As a
        // result, cancel stops only the latest payment request.
        request = new SignedMapClassRequestBase<FreePayData>(ApiEndpoints.offlinePayOrderUrl, FreePayData.class)
                .withParams(params)
                .setTag(this)
                .execute(new ApiResponseCallback<FreePayData>() {
                    @Override
                    public void handleResponse(FreePayData response) {
                        if(response!=null&&response.isSuccess()){
                            callback.onDataChanged(response);
                        }else{
                            // Sends an unsuccessful or null body down the error path, which
                            // reports null instead of the body.
                            handleError(response);
                        }
                    }

                    @Override
                    public void handleFailure(FreePayData response) {
                        // Defers to the base callback's failure handling. This override calls
                        // nothing on the DataCallback.
                        super.handleFailure(response);
                    }

                    @Override
                    public void handleError(FreePayData response) {
                        callback.onDataLoaded(null);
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
