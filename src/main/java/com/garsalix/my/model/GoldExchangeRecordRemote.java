/*
 * Loads one page of the user's coin exchange records and passes the result to a DataCallback:
 * success to onDataChanged, error to onDataLoaded. Nothing is called when the callback is null.
 * The last request is stored so cancelRequests can cancel it.
 */
package com.garsalix.my.model;

import com.lorrorex.netlibrary.http.NetCallback;
import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.my.GoldExchangeRecordBean;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.GoldExchangeContract;
import com.garsalix.preference.ApiEndpoints;

/**
 * 金币兑换记录远程操作。
 */

public class GoldExchangeRecordRemote implements GoldExchangeContract.GoldExchangeModel {

    // 金币兑换记录请求
    private NetRequest request;

    @Override
    public void fetchExchangeRecords(final int pageIndex, int pageSize,
                                     final DataCallback<GoldExchangeRecordBean> callback) {
        // pageIndex and pageSize fill the template in that order.
        String query = String.format(ApiEndpoints.exchangeListUrl, pageIndex, pageSize);
        // This enqueues the library's NetCallback directly rather than an ApiResponseCallback.
        request = new SignedClassRequest<>(query, GoldExchangeRecordBean.class).tag(this).enqueue(new NetCallback<GoldExchangeRecordBean>() {
            @Override
            public void onSuccess(GoldExchangeRecordBean goldExchangeRecordBean) {
                if (callback != null) {
                    callback.onDataChanged(goldExchangeRecordBean);
                }
            }

            @Override
            public void onError(GoldExchangeRecordBean goldExchangeRecordBean) {
                if (callback != null) {
                    callback.onDataLoaded(goldExchangeRecordBean);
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
