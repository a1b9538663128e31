/*
 * Serves the coin shop. It fetches a goods item's detail and the student's coin balance, and posts
 * an exchange or a confirm call for a goods item. Every call builds a signed request tagged with
 * this instance and stores it in the shared request field. Success goes to the DataCallback's
 * onDataChanged and errors to onDataLoaded, and both are skipped when the callback is null.
 * Because each call overwrites the same field, cancelRequests cancels only the request started
 * last; earlier ones keep running.
 */
package com.garsalix.my.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.my.GoldGoodsBean;
import com.garsalix.bean.my.MyStudentGoldCoin;
import com.garsalix.bean.my.address.DefaultResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.GoldGoodsContract;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

/**
 * 所有金币兑换接口.
 */
public class GoldRemote implements GoldGoodsContract.GoldGoodsModel {

    /**
     * Shared by all four calls and never cleared, neither after completion nor after cancel.
     */
    private NetRequest request;

    @Override
    public void fetchGoodsDetail(long goodsId, final DataCallback<GoldGoodsBean> callback) {
        String query = String.format(ApiEndpoints.goodsItemListUrl, goodsId);
        request = new SignedClassRequest<>(query, GoldGoodsBean.class).tag(this).enqueue(new ApiResponseCallback<GoldGoodsBean>() {
            @Override
            public void onSuccess(GoldGoodsBean goldGoodsBean) {
                if (callback != null) {
                    callback.onDataChanged(goldGoodsBean);
                }
            }

            @Override
            public void onError(GoldGoodsBean goldGoodsBean) {
                if (callback != null) {
                    callback.onDataLoaded(goldGoodsBean);
                }
            }
        });
    }

    @Override
    public void postExchange(String goodsItemId, final DataCallback<DefaultResult> callback) {
        // goodsItemId travels in a parameter map, not a JSON body. Its value is not checked, and
        // HashMap accepts null, so a null id is put in the map as is.
        Map<String, String> map = new HashMap<>(8);
        map.put("goodsItemId", goodsItemId);
        request = new SignedMapClassRequest<>(ApiEndpoints.exchangeUrl, DefaultResult.class).withParams(map).tag(this).enqueue(new ApiResponseCallback<DefaultResult>() {
            @Override
            public void onSuccess(DefaultResult realResult) {
                if (callback != null) {
                    callback.onDataChanged(realResult);
                }
            }

            @Override
            public void onError(DefaultResult realResult) {
                if (callback != null) {
                    callback.onDataLoaded(realResult);
                }
            }
        });
    }

    @Override
    public void confirmExchange(String goodsItemId, final DataCallback<DefaultResult> callback) {
        Map<String, String> map = new HashMap<>(8);
        map.put("goodsItemId", goodsItemId);
        // Same parameter shape as postExchange, but sent to the medal-use endpoint instead of the
        // exchange endpoint.
        request = new SignedMapClassRequest<>(ApiEndpoints.useMedalUrl, DefaultResult.class).withParams(map).tag(this).enqueue(new ApiResponseCallback<DefaultResult>() {
            @Override
            public void onSuccess(DefaultResult realResult) {
                if (callback != null) {
                    callback.onDataChanged(realResult);
                }
            }

            @Override
            public void onError(DefaultResult realResult) {
                if (callback != null) {
                    callback.onDataLoaded(realResult);
                }
            }
        });
    }

    @Override
    public void fetchGoldCoin(final DataCallback<MyStudentGoldCoin> callback) {
        // The balance request takes no arguments, and the endpoint is used without formatting.
        request = new SignedClassRequest<>(ApiEndpoints.myCoinUrl, MyStudentGoldCoin.class).tag(this).enqueue(new ApiResponseCallback<MyStudentGoldCoin>() {
            @Override
            public void onSuccess(MyStudentGoldCoin myStudentGoldCoin) {
                if (callback != null) {
                    callback.onDataChanged(myStudentGoldCoin);
                }
            }

            @Override
            public void onError(MyStudentGoldCoin myStudentGoldCoin) {
                if (callback != null) {
                    callback.onDataLoaded(myStudentGoldCoin);
                }
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Cancels whichever of the four calls ran last; a null field means none has been started
        // yet.
        if (request != null) {
            request.cancel();
        }
    }
}
