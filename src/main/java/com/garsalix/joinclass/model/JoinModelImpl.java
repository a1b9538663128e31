/*
 * Sends a class sign-up request as a map of string parameters and forwards the result to the
 * caller's callback. A result counts as success only when the server returns true. requestJoin
 * cancels any request it started before, and cancelJoin stops the latest one.
 */
package com.garsalix.joinclass.model;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.joinclass.contract.ClassJoinContract.JoinModel;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

public class JoinModelImpl implements JoinModel {
    private SignedMapClassRequest request;

    @Override
    public void requestJoin(long classId,
                            long studentId,
                            long userId,
                            int joinType,
                            ApiResponseCallback<BooleanValueBean> callback) {
        // Cancels the previous join request before starting a new one, so only the latest request
        // is held.
        cancelJoin();
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("classId", String.valueOf(classId));
        params.put("studentId", String.valueOf(studentId));
        params.put("joinType", String.valueOf(joinType));
        request = new SignedMapClassRequest(ApiEndpoints.saveCartUrl, BooleanValueBean.class).withParams(params);
        request.setTag(this).execute(new ApiResponseCallback<BooleanValueBean>() {
            @Override
            public void onSuccess(BooleanValueBean response) {
                // A missing reply, a failed reply or a false value all go to onFailure with the
                // same reply, which may be null.
                if (response != null && response.isSuccess() && response.value) {
                    callback.onSuccess(response);
                } else {
                    onFailure(response);
                }
            }

            @Override
            public void onFailure(BooleanValueBean response) {
                callback.onFailure(response);
            }

            @Override
            public void onComplete(BooleanValueBean response) {
            }
        });
    }

    @Override
    public void cancelJoin() {
        if (request != null) {
            request.cancel();
        }
    }
}
