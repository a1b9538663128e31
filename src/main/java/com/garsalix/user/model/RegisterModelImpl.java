/*
 * Sends a device id, mobile and check code to the fast-login endpoint, so registration yields a
 * UserLoginBean just as login does. Success is whatever isSuccess reports, whereas LoginModelImpl
 * compares code against fixed values. Unsuccessful or null beans and the onFailure path go to
 * onDataLoaded.
 */
package com.garsalix.user.model;

import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.user.contract.RegisterContract;

import java.util.HashMap;
import java.util.Map;

public class RegisterModelImpl implements RegisterContract.Model {

    @Override
    public void register(String deviceId, String mobile, String checkCode, final DataCallback dataCallback) {
        // Keys deviceId, mobile and checkCode; the check code comes from the earlier SMS request.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("mobile", mobile);
        params.put("checkCode", checkCode);

        new SignedMapClassRequest<>(ApiEndpoints.fastLoginUrl, UserLoginBean.class)
                .setParams(params)
                .send(new ApiResponseCallback<UserLoginBean>() {
                    @Override public void onSuccess(UserLoginBean userLoginBeen) {
                        // Checking for null first keeps isSuccess from being called on null; a
                        // null bean reaches onDataLoaded.
                        if (userLoginBeen != null && userLoginBeen.isSuccess()) {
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
                            // The bean passed on may be null.
                            dataCallback.onDataLoaded(userLoginBeen);
                        }
                    }
                });
    }
}
