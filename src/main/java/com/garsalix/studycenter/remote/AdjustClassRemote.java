/*
 * Sends the signed request that lists the classes which can or cannot be changed for an adjust
 * type, and relays the parsed result. The network callback is translated so that success calls
 * onDataChanged and failure calls onDataLoaded on the caller's DataCallback.
 */
package com.garsalix.studycenter.remote;

import com.garsalix.bean.classschedule.MyAdjustOrTurnCLassResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.studycenter.contract.MyClassContract;

public class AdjustClassRemote implements MyClassContract.MyClassModel {
    public AdjustClassRemote() {
    }

    @Override
    public void requestAdjustOrTurnClass(int adjustType, final DataCallback<MyAdjustOrTurnCLassResult> callback) {
        // The adjust type fills the placeholder in the endpoint template.
        String url = String.format(ApiEndpoints.listCanChangeClassUrl, adjustType);
        SignedClassRequest request = new SignedClassRequest(url, MyAdjustOrTurnCLassResult.class);
        request.setTag(this).enqueue(new ApiResponseCallback<MyAdjustOrTurnCLassResult>() {
            @Override
            public void onSuccess(MyAdjustOrTurnCLassResult data) {
                // Success maps to onDataChanged, which the presenters treat as their success path.
                callback.onDataChanged(data);
            }

            @Override
            public void onFailure(MyAdjustOrTurnCLassResult data) {
                // Failure maps to onDataLoaded, and the response body, which may be null, is
                // passed along for its message.
                callback.onDataLoaded(data);
            }
        });
    }
}
