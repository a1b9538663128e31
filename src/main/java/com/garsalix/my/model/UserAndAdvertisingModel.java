/*
 * Loads a user record by ID and an advertising-space record by ID and key, each through a signed
 * request whose URL is built with String.format. One request of each kind is kept in a field;
 * starting another of the same kind cancels the earlier one, and cancelRequests stops both.
 * Replies reach the caller's onSuccess only as non-null successful beans.
 */
package com.garsalix.my.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.my.AdvertisingSpaceBean;
import com.garsalix.bean.my.GetUserInfoBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.my.contract.UserInfoContract;
import com.garsalix.preference.ApiEndpoints;

public class UserAndAdvertisingModel implements UserInfoContract.UserInfoModel {

    private NetRequest userInfoRequest;
    private NetRequest advertisingRequest;

    @Override
    public void queryUserInfo(String id, final ApiResponseCallback callback) {
        String userUrl = String.format(ApiEndpoints.getUserByIdUrl, id);
        // Cancels any user query still in flight so an older reply cannot arrive after a newer
        // one; the advertising request is left alone.
        if (userInfoRequest != null) {
            userInfoRequest.cancel();
            userInfoRequest = null;
        }
        userInfoRequest = new SignedClassRequest(userUrl, GetUserInfoBean.class).setTag(this).enqueue(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onSuccess((GetUserInfoBean) data);
            }

            @Override
            public void onFailure(Object e) {
                onFailure((GetUserInfoBean) e);
            }

            public void onSuccess(GetUserInfoBean value) {
                // Null or unsuccessful beans go to the onFailure overload, so the caller sees them
                // as failures.
                if (value != null && value.isSuccess()) {
                    callback.onSuccess(value);
                } else {
                    onFailure(value);
                }
            }

            public void onFailure(GetUserInfoBean err) {
                callback.onFailure(err);
            }
        });
    }

    @Override
    public void updateUserInfo(long id, String key, final ApiResponseCallback callback) {
        // Despite the method name, this fetches the advertising-space record: id and key fill the
        // placeholders of getAdvertUrl in that order.
        String userUrl = String.format(ApiEndpoints.getAdvertUrl, id, key);
        if (advertisingRequest != null) {
            advertisingRequest.cancel();
            advertisingRequest = null;
        }
        advertisingRequest = new SignedClassRequest(userUrl, AdvertisingSpaceBean.class).setTag(this).enqueue(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onSuccess((AdvertisingSpaceBean) data);
            }

            @Override
            public void onFailure(Object e) {
                onFailure((AdvertisingSpaceBean) e);
            }

            public void onSuccess(AdvertisingSpaceBean value) {
                if (value != null && value.isSuccess()) {
                    callback.onSuccess(value);
                } else {
                    onFailure(value);
                }
            }

            public void onFailure(AdvertisingSpaceBean err) {
                callback.onFailure(err);
            }
        });
    }
    /**
     * 取消请求
     */
    @Override
    public void cancelRequests() {
        // Each field is nulled after cancel, so a later query skips cancelling a request that is
        // already done.
        if (null != userInfoRequest) {
            userInfoRequest.cancel();
            userInfoRequest = null;
        }
        if (null != advertisingRequest) {
            advertisingRequest.cancel();
            advertisingRequest = null;
        }
    }
}
