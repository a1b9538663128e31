package com.garsalix.my.model;

import com.garsalix.bean.my.GoldGoodsBuyFinishBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.GoldGoodsBuyContract;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

/**
 * The result of one coin exchange: what was exchanged, the pickup QR code and its state. The first
 * commit names no endpoint of its own for it, so the goods info endpoint is asked with the
 * exchange id. A reply goes to onDataChanged, a failed request to onDataLoaded.
 */
public class GoldGoodsBuyModel implements GoldGoodsBuyContract.Model {

    private SignedMapClassRequest request;

    @Override
    public void fetchExchangeInfo(long goodsExchangeId, final DataCallback<GoldGoodsBuyFinishBean> callback) {
        Map<String, String> params = new HashMap<>(4);
        params.put("goodsExchangeId", String.valueOf(goodsExchangeId));
        if (request != null) {
            request.cancel();
        }
        request = new SignedMapClassRequest(ApiEndpoints.goodsInfoInitUrl, GoldGoodsBuyFinishBean.class);
        request.withParams(params);
        request.execute(new ApiResponseCallback<GoldGoodsBuyFinishBean>() {
            @Override
            public void onSuccess(GoldGoodsBuyFinishBean bean) {
                if (callback != null) {
                    callback.onDataChanged(bean);
                }
            }

            @Override
            public void onFailure(GoldGoodsBuyFinishBean bean) {
                if (callback != null) {
                    callback.onDataLoaded(bean);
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
