/*
 * Sends a signed form request with a caller-supplied URL and parameters, parses the reply as
 * UpdateUserInfoBean, and reports through the caller's callback, treating a null or unsuccessful
 * reply as a failure.
 */
package com.garsalix.my.model;

import com.garsalix.bean.my.UpdateUserInfoBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.my.contract.ProfileEditContract;

import java.util.Map;

public class GenericFormModel implements ProfileEditContract.ProfileEditModel {

    private ProfileEditContract.ProfileEditPresenter listener;

    public GenericFormModel(ProfileEditContract.ProfileEditPresenter listener) {
        this.listener = listener;
    }

    @Override
    public void updateProfile(String url,Map<String, String> params, ApiResponseCallback<UpdateUserInfoBean> callback) {
        SignedMapClassRequest request = new SignedMapClassRequest(url, UpdateUserInfoBean.class);
        // The raw callback receives Object; each override casts and calls the typed overload
        // below, which Java picks because the cast argument matches it more closely.
        request.addParams(params).enqueue(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onSuccess((UpdateUserInfoBean) data);
            }

            @Override
            public void onFailure(Object e) {
                onFailure((UpdateUserInfoBean) e);
            }

            public void onSuccess(UpdateUserInfoBean data) {
                // A reply that parsed but reports no success goes to onFailure, so the caller's
                // onSuccess only ever sees a non-null successful bean.
                if (null == data || !data.isSuccess()) {
                    callback.onFailure(data);
                } else {
                    callback.onSuccess(data);
                }
            }

            public void onFailure(UpdateUserInfoBean e) {
                callback.onFailure(e);
            }
        });
    }
}
