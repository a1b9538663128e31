/*
 * Posts a device id, mobile and password as signed parameters to the login endpoint and sorts the
 * parsed UserLoginBean by its code. Codes 0 and 1003 go to onDataChanged. Any other code, a null
 * bean or the onFailure path goes to onDataLoaded with whatever bean arrived, so the view's error
 * handler must cope with null.
 */
package com.garsalix.user.model;

import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.user.contract.LoginContract;

import java.util.HashMap;
import java.util.Map;

public class LoginModelImpl implements LoginContract.Model {

    @Override
    public void login(String deviceId, String mobile, String password, final DataCallback dataCallback) {
        // Sent under the keys deviceId, mobile and password; a null argument is stored as a null
        // value.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("mobile", mobile);
        params.put("password", password);

        new SignedMapClassRequest<>(ApiEndpoints.loginUrl, UserLoginBean.class)
                .setParams(params)
                .send(new ApiResponseCallback<UserLoginBean>() {
                    @Override public void onSuccess(UserLoginBean userLoginBeen) {
                        // 1003 is also treated as a successful login
                        if (userLoginBeen != null && (userLoginBeen.code == 0 || userLoginBeen.code == 1003)) {
                            dataCallback.onDataChanged(userLoginBeen);
                        } else {
                            dataCallback.onDataLoaded(userLoginBeen);
                        }

                    }

                    @Override
                    public void onFinish(UserLoginBean userLoginBean) {
                        // Pure delegation to the base class's onFinish.
                        super.onFinish(userLoginBean);
                    }

                    @Override public void onFailure(UserLoginBean userLoginBeen) {
                        if (dataCallback != null) {
                            // The bean may be null here if nothing was parsed.
                            dataCallback.onDataLoaded(userLoginBeen);
                        }
                    }
                });
    }
}
