/*
 * Offers two password-reset routes with different result rules. resetPasswordByUserId reads
 * isSuccess and sends only successful beans to onDataChanged. resetPasswordByMobile forwards every
 * onSuccess bean to onDataChanged, so its callers must inspect the bean themselves. Both routes
 * send the onFailure path to onDataLoaded.
 */
package com.garsalix.user.model;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.user.contract.PasswordContract;

import java.util.HashMap;
import java.util.Map;

public class PasswordModelImpl implements PasswordContract.Model {

    @Override
    public void resetPasswordByUserId(long userId, String password, final DataCallback dataCallback) {
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" yields the decimal form; for example, 42L becomes "42".
        params.put("userId", userId + "");
        params.put("password", password);

        new SignedMapClassRequest<>(ApiEndpoints.setPasswordUrl, BooleanValueBean.class)
                .setParams(params)
                .send(new ApiResponseCallback<BooleanValueBean>() {
                    @Override
                    public void onSuccess(BooleanValueBean booleanValueBean) {
                        // A null bean skips isSuccess and is handed to onDataLoaded as null.
                        if (booleanValueBean != null && booleanValueBean.isSuccess()) {
                            dataCallback.onDataChanged(booleanValueBean);
                        } else {
                            dataCallback.onDataLoaded(booleanValueBean);
                        }

                    }

                    @Override
                    public void onFinish(BooleanValueBean booleanValueBean) {
                        // Pure delegation to the base class's onFinish.
                        super.onFinish(booleanValueBean);
                    }

                    @Override
                    public void onFailure(BooleanValueBean booleanValueBean) {
                        if (dataCallback != null) {
                            dataCallback.onDataLoaded(booleanValueBean);
                        }
                    }
                });
    }

    @Override
    public void resetPasswordByMobile(String mobile, String password, DataCallback dataCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);

        // Uses a separate endpoint, setPasswordByMobileUrl, with mobile in place of userId.
        new SignedMapClassRequest<>(ApiEndpoints.setPasswordByMobileUrl, BooleanValueBean.class)
            .setParams(params)
            .send(new ApiResponseCallback<BooleanValueBean>() {
                @Override
                public void onSuccess(BooleanValueBean booleanValueBean) {
                    // A reply whose isSuccess is false still reaches onDataChanged on this route.
                    if (dataCallback != null) {
                        dataCallback.onDataChanged(booleanValueBean);
                    }
                }

                @Override
                public void onFailure(BooleanValueBean booleanValueBean) {
                    if (dataCallback != null) {
                        dataCallback.onDataLoaded(booleanValueBean);
                    }
                }
            });
    }
}
