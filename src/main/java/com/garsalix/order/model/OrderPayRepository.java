/*
 * Sends signed payment requests to three endpoints and turns each reply into DataCallback calls
 * for the pay contract. Each method builds a request from the caller's parameter map, runs it, and
 * answers through an ApiResponseCallback. A response whose isSuccess() is true goes to
 * onDataLoaded, while an unsuccessful response or a transport failure goes to onDataChanged.
 * handleError only runs the base behaviour, so errors reaching it never reach the caller's
 * callback. The first two methods tolerate a null callback; requestFreePay dereferences it
 * unconditionally.
 */
package com.garsalix.order.model;

import com.garsalix.bean.order.FreePayData;
import com.garsalix.bean.order.OrderPayResult;
import com.garsalix.bean.order.PayParams;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.callback.SignedMapClassRequestBase;
import com.garsalix.common.base.DataCallback;
import com.garsalix.order.contract.PayContract;
import com.garsalix.preference.ApiEndpoints;

import java.util.Map;

public class OrderPayRepository implements PayContract.PayModel {

    @Override
    public void requestPay(Map<String, String> params, final DataCallback<PayParams> callback) {
        // Signed request to the pay endpoint, parsed into PayParams; the caller's map is handed
        // straight to withParams, so the caller must supply every field.
        new SignedMapClassRequest<>(ApiEndpoints.payUrl, PayParams.class).withParams(params).execute(new ApiResponseCallback<PayParams>() {
            @Override
            public void handleResponse(PayParams response) {
                if (callback != null) {
                    // A null response fails this test and falls into the else branch, so
                    // onDataChanged can receive null.
                    if (response != null && response.isSuccess()) {
                        callback.onDataLoaded(response);
                    } else {
                        callback.onDataChanged(response);
                    }
                }
            }

            @Override
            public void handleError(PayParams error) {
                // Only the inherited handling runs here; the caller's callback is not told about
                // this outcome.
                super.handleError(error);
            }

            @Override
            public void handleFailure(PayParams error) {
                if (callback != null) {
                    // The failure body is forwarded as is, so it may carry an error message or be
                    // empty.
                    callback.onDataChanged(error);
                }
            }
        });
    }

    @Override
    public void requestPayResult(Map<String, String> params, final DataCallback<OrderPayResult> callback) {
        // Queries the result of an order through the same routing as requestPay: success to
        // onDataLoaded, anything else to onDataChanged.
        new SignedMapClassRequest<>(ApiEndpoints.orderQueryUrl, OrderPayResult.class).withParams(params).execute(new ApiResponseCallback<OrderPayResult>() {
            @Override
            public void handleResponse(OrderPayResult response) {
                if (callback != null) {
                    if (response != null && response.isSuccess()) {
                        callback.onDataLoaded(response);
                    } else {
                        callback.onDataChanged(response);
                    }
                }
            }

            @Override
            public void handleError(OrderPayResult error) {
                super.handleError(error);
            }

            @Override
            public void handleFailure(OrderPayResult error) {
                if (callback != null) {
                    callback.onDataChanged(error);
                }
            }
        });
    }

    @Override
    public void requestFreePay(Map<String, String> params, final DataCallback<FreePayData> callback) {
        // Built on SignedMapClassRequestBase and tagged with this repository instance, whereas the
        // other two methods use SignedMapClassRequest without a tag.
        new SignedMapClassRequestBase<>(ApiEndpoints.offlinePayOrderUrl, FreePayData.class).withParams(params).setTag(this).execute(new ApiResponseCallback<FreePayData>() {
            @Override
            public void handleResponse(FreePayData response) {
                // The callback is used without a null check here, so callers must pass a non-null
                // one.
                if (response != null && response.isSuccess()) {
                    callback.onDataLoaded(response);
                } else {
                    // A null or unsuccessful response is routed through handleFailure, so the
                    // caller sees exactly what a transport failure produces.
                    handleFailure(response);
                }
            }

            @Override
            public void handleError(FreePayData error) {
                super.handleError(error);

            }

            @Override
            public void handleFailure(FreePayData error) {
                // Always passes null and drops the error body, so a free-pay failure carries no
                // message to the caller.
                callback.onDataChanged(null);
            }
        });
    }
}
