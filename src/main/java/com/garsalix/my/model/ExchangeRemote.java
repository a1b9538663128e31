/*
 * Posts a coin exchange for one goods item to the exchange endpoint and relays the result to a
 * DataCallback: success to onDataChanged, error to onDataLoaded. Neither is called when no
 * callback was given. The request handle is kept so cancelRequests can stop it.
 */
package com.garsalix.my.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.my.address.DefaultResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.DefaultResultContract;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有金币兑换接口.
 */

public class ExchangeRemote implements DefaultResultContract.DefaultResultModel {

    /**
     * Holds only the most recent request. Starting a new exchange replaces it, so cancelRequests
     * reaches only that latest one.
     */
    private NetRequest request;

    @Override
    public void postRequest(String goodsItemId, final DataCallback<DefaultResult> callback) {
        Map<String, String> map = new HashMap<>(8);
        // The item id travels as a request parameter, not as a JSON body.
        map.put("goodsItemId", goodsItemId);
        request = new SignedMapClassRequest<>(ApiEndpoints.exchangeUrl, DefaultResult.class).withParams(map).tag(this)
                .enqueue(new ApiResponseCallback<DefaultResult>() {
            @Override
            public void onSuccess(DefaultResult defaultResult) {
                if (callback != null) {
                    callback.onDataChanged(defaultResult);
                }
            }

            @Override
            public void onError(DefaultResult defaultResult) {
                if (callback != null) {
                    callback.onDataLoaded(defaultResult);
                }
            }
        });
    }

    @Override
    public void cancelRequests() {
        if (request != null) {
            request.cancel();
        }
    }

}
