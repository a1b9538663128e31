/*
 * Logs a user in with a device id, a token and a carrier code by posting them to the one-key login
 * endpoint. The parsed UserLoginBean is passed to a DataCallback.
 */
package com.garsalix.main.model;

import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

public class CarrierLoginPresenter {

    public void loadLoginWithCarrier(String deviceId, String token, String protocolCode, final DataCallback<UserLoginBean> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("deviceId", deviceId);
        // The protocol code is sent under the key "carrier".
        param.put("carrier", protocolCode);
        param.put("token", token);

        // Parameters go out as the request body, and the request is tagged with this presenter.
        new SignedMapClassRequest<>(ApiEndpoints.tencentOneKeyLoginUrl, UserLoginBean.class).setTag(this).withBody(param).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object t) {
                // Any bean delivered to onSuccess goes to onDataChanged with no isSuccess check;
                // LoginPresenter checks isSuccess first.
                handleSuccess((UserLoginBean) t);
            }

            @Override
            public void onFailure(Object t) {
                // Failures, including a null bean, reach onDataLoaded.
                handleFailure((UserLoginBean) t);
            }

            void handleSuccess(UserLoginBean bean) {
                callback.onDataChanged(bean);
            }

            void handleFailure(UserLoginBean bean) {
                callback.onDataLoaded(bean);
            }
        });
    }
}
