/*
 * Sends the goods detail and exchange requests for one goods item id. Each method builds a signed
 * request with a single goodsItemId parameter, keeps it in its own field, and reports through the
 * DataCallback given by the caller. cancelRequests stops whichever of the two requests are still
 * held. Because the fields are separate, a detail request and an exchange can run at once, while a
 * second call of the same kind replaces the first.
 */
package com.garsalix.my.model;

import com.garsalix.bean.my.GoldGoodsBuyBean;
import com.garsalix.bean.my.GoldGoodsDetailBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.GoldGoodsDetailContract;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

/**
 * Goods detail (goodsInfoInitUrl) and the exchange of one goods item for coins (exchangeUrl). A
 * reply goes to onDataChanged, a failed request to onDataLoaded.
 */
public class GoldGoodsDetailModel implements GoldGoodsDetailContract.Model {

    /**
     * Each field holds only the latest request of its kind, and cancelRequests cannot reach any
     * earlier one.
     */
    private SignedMapClassRequest detailRequest;
    private SignedMapClassRequest exchangeRequest;

    @Override
    public void fetchDetail(String goodsItemId, final DataCallback<GoldGoodsDetailBean> callback) {
        Map<String, String> params = new HashMap<>(4);
        params.put("goodsItemId", goodsItemId);
        // The earlier detail request is cancelled before the field is overwritten, since nothing
        // could reach it afterwards.
        if (detailRequest != null) {
            detailRequest.cancel();
        }
        detailRequest = new SignedMapClassRequest(ApiEndpoints.goodsInfoInitUrl, GoldGoodsDetailBean.class);
        detailRequest.withParams(params);
        detailRequest.execute(new ApiResponseCallback<GoldGoodsDetailBean>() {
            @Override
            public void onSuccess(GoldGoodsDetailBean bean) {
                if (callback != null) {
                    // A success here only means a reply arrived; the presenter's Reply still
                    // checks isSuccess and the value.
                    callback.onDataChanged(bean);
                }
            }

            @Override
            public void onFailure(GoldGoodsDetailBean bean) {
                if (callback != null) {
                    callback.onDataLoaded(bean);
                }
            }
        });
    }

    @Override
    public void exchange(String goodsItemId, final DataCallback<GoldGoodsBuyBean> callback) {
        Map<String, String> params = new HashMap<>(4);
        params.put("goodsItemId", goodsItemId);
        // As in fetchDetail, a second exchange call cancels the request still held before
        // replacing it.
        if (exchangeRequest != null) {
            exchangeRequest.cancel();
        }
        exchangeRequest = new SignedMapClassRequest(ApiEndpoints.exchangeUrl, GoldGoodsBuyBean.class);
        exchangeRequest.withParams(params);
        exchangeRequest.execute(new ApiResponseCallback<GoldGoodsBuyBean>() {
            @Override
            public void onSuccess(GoldGoodsBuyBean bean) {
                if (callback != null) {
                    callback.onDataChanged(bean);
                }
            }

            @Override
            public void onFailure(GoldGoodsBuyBean bean) {
                if (callback != null) {
                    callback.onDataLoaded(bean);
                }
            }
        });
    }

    @Override
    public void cancelRequests() {
        if (detailRequest != null) {
            detailRequest.cancel();
        }
        if (exchangeRequest != null) {
            exchangeRequest.cancel();
        }
    }
}
