/*
 * Joins a live room from a scanned code by serialising the code data to JSON with Gson and sending
 * it to the scan-join endpoint. The reply is reported to an ApiResponseCallback. It counts as
 * success only when it is non-null, successful and carries data.
 */
package com.garsalix.my.model;

import com.google.gson.Gson;
import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.my.QRTwoCodeSuccessBean;
import com.garsalix.bean.threescreen.LiveRoomJoinResponse;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.my.contract.QrTwoCodeJoinContract;
import com.garsalix.preference.ApiEndpoints;

public class QrJoinModel implements QrTwoCodeJoinContract.QrTwoCodeJoinModel {

    private NetRequest request;

    @Override
    public void joinLiveRoom(QRTwoCodeSuccessBean enterInfo,
        final ApiResponseCallback<LiveRoomJoinResponse> callback) {
        // Each call replaces the field, so cancelRequests reaches only the latest join.
        request = new SignedMapClassRequest(ApiEndpoints.scanJoinUrl, LiveRoomJoinResponse.class).setTag(this).withBody(new Gson().toJson(enterInfo)).execute(new ApiResponseCallback() {

            @Override public void onSuccess(Object response) {
                handleSuccess((LiveRoomJoinResponse)response);
            }

            @Override public void onFailure(Object response) {
                handleFailure((LiveRoomJoinResponse)response);
            }

            public void handleSuccess(LiveRoomJoinResponse response) {
                // A reply without data is still treated as failure; for example, a true success
                // flag with a null getData() goes to onFailure.
                if (response != null && response.getData() != null && response.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    handleFailure(response);
                }
            }

            public void handleFailure(LiveRoomJoinResponse response) {
                callback.onFailure(response);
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
