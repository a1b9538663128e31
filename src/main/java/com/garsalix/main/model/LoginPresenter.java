/*
 * Performs one-key login with a device id and a token, delivering the parsed UserLoginBean to a
 * DataCallback.
 */
package com.garsalix.main.model;

import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter {

    /**
     * The callback comes first, then the token and the device id; id is sent under "deviceId".
     */
    public void loadLogin(final DataCallback<UserLoginBean> callback, String token, String id) {
        Map<String, String> param = new HashMap<>();
        param.put("deviceId", id);
        param.put("token", token);

        // Sent through withParams and without a tag, unlike CarrierLoginPresenter, which tags its
        // request and uses withBody.
        new SignedMapClassRequest<>(ApiEndpoints.oneKeyLoginUrl, UserLoginBean.class).withParams(param).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object t) {
                handleSuccess((UserLoginBean) t);
            }

            @Override
            public void onFailure(Object t) {
                handleFailure((UserLoginBean) t);
            }

            void handleSuccess(UserLoginBean bean) {
                // A bean counts as a login only when it is non-null and isSuccess. A null or
                // rejected bean on the success path is routed to handleFailure, so onDataLoaded
                // receives both transport failures and rejected logins.
                if (bean != null && bean.isSuccess()) {
                    callback.onDataChanged(bean);
                } else {
                    handleFailure(bean);
                }
            }

            void handleFailure(UserLoginBean bean) {
                callback.onDataLoaded(bean);
            }
        });
    }
}
