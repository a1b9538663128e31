/*
 * Fetches a gold-coin summary and a paged list of coin details for a given user id through signed
 * requests, and delivers each result to a DataCallback: success goes to onDataChanged and failure
 * to onDataLoaded. Both requests are kept in fields so that cancelRequests can stop them. Only the
 * detail fetch cancels its own earlier request before starting. The summary field simply holds the
 * latest summary request.
 */
package com.garsalix.my.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.my.MyStudentGoldCoin;
import com.garsalix.bean.my.MyStudentGoldCoinDetail;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.GoldCoinContract;
import com.garsalix.preference.ApiEndpoints;

public class GoldCoinModel implements GoldCoinContract.GoldCoinModel {

    /**
     * Latest summary request, held only so that cancelRequests can reach it.
     */
    private NetRequest goldCoinRequest;
    /**
     * Latest detail-page request, replaced on every fetchGoldCoinDetail call after the old one is
     * cancelled.
     */
    private NetRequest goldCoinDetailRequest;

    @Override public void fetchGoldCoin(final DataCallback<MyStudentGoldCoin> callback) {
        goldCoinRequest = new SignedClassRequest(ApiEndpoints.myCoinUrl, MyStudentGoldCoin.class).setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((MyStudentGoldCoin) o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((MyStudentGoldCoin) o);
            }

            public void handleSuccess(MyStudentGoldCoin response) {
                // A null callback is allowed, and the result is then dropped.
                if (callback != null) {
                    callback.onDataChanged(response);
                }
            }

            public void handleFailure(MyStudentGoldCoin response) {
                if (callback != null) {
                    callback.onDataLoaded(response);
                }
            }
        });
    }

    @Override public void fetchGoldCoinDetail(long userId, int pageNo, int pageSize, final DataCallback<MyStudentGoldCoinDetail> callback) {

        // Arguments fill the endpoint template in the order userId, pageNo, pageSize, so the
        // template's placeholders must appear in that order; for example, userId 7, page 2 and
        // size 20 fill them as 7, 2, 20.
        String url = String.format(ApiEndpoints.listStudentCoinUrl, userId, pageNo, pageSize);

        // A new detail request cancels the earlier one, so a late page of another student (or of
        // the page before) never replaces the list the screen now shows.
        if (goldCoinDetailRequest != null) {
            goldCoinDetailRequest.cancel();
        }
        goldCoinDetailRequest = new SignedClassRequest(url, MyStudentGoldCoinDetail.class).setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((MyStudentGoldCoinDetail) o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((MyStudentGoldCoinDetail) o);
            }

            public void handleSuccess(MyStudentGoldCoinDetail response) {
                if (callback != null) {
                    callback.onDataChanged(response);
                }
            }

            public void handleFailure(MyStudentGoldCoinDetail response) {
                if (callback != null) {
                    callback.onDataLoaded(response);
                }
            }
        });
    }

    /**
     * Cancels whichever of the two requests has been started; the fields are not cleared
     * afterwards.
     */
    @Override public void cancelRequests() {
        if (goldCoinRequest != null) {
            goldCoinRequest.cancel();
        }

        if (goldCoinDetailRequest != null) {
            goldCoinDetailRequest.cancel();
        }
    }
}
