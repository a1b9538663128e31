/*
 * Checks a class's room status with a signed request, keeping only one check in flight. Each call
 * first cancels any stored request, then formats the URL and stores the new request. A reply
 * counts as success only when it is present, flagged successful and has a value. Anything else,
 * including a null reply, is sent to onDataLoaded; success goes to onDataChanged.
 */
package com.garsalix.better.repository;

import android.support.annotation.Nullable;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.better.contract.RoomCheckContract;
import com.garsalix.bean.IntegerResponseBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;

public class RoomCheckPresenterImpl implements RoomCheckContract.RoomCheckPresenter {
    /**
     * Null until the first check.
     */
    @Nullable
    private NetRequest request;

    @Override
    public void checkRoomStatus(long classId, long userId, final DataCallback<IntegerResponseBean> callback) {
        // Cancelling first means the field always holds the only check that is still running.
        cancelRequest();
        // Template order is userId then classId, the reverse of the parameters: checkRoomStatus(7,
        // 3) places 3, then 7.
        String url = String.format(ApiEndpoints.authTypeUrl, userId, classId);
        request = new SignedClassRequest(url, IntegerResponseBean.class).attach(this).execute(new ApiResponseCallback<IntegerResponseBean>() {
            @Override
            public void onSuccess(IntegerResponseBean response) {
                handleSuccess(response);
            }

            @Override
            public void onFailure(IntegerResponseBean error) {
                handleFailure(error);
            }

            public void handleSuccess(IntegerResponseBean response) {
                // An invalid success reply is rerouted to failure, so onDataLoaded may receive
                // null.
                if (response == null || !response.isSuccess() || response.value == null) {
                    handleFailure(response);
                    return;
                }
                // A null callback is allowed; the result is then dropped.
                if (callback!=null) {
                    callback.onDataChanged(response);
                }
            }

            public void handleFailure(IntegerResponseBean response) {
                if (callback!=null) {
                    callback.onDataLoaded(response);
                }
            }
        });
    }


    @Override
    public void cancelRequest() {
        if (request!=null){
            request.cancel();
        }
    }
}
