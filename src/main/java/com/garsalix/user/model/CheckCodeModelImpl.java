/*
 * Sends mobile, business type and code as signed parameters to the verification endpoint and
 * routes the parsed BooleanValueBean into a DataCallback. A bean whose isSuccess is true goes to
 * onDataChanged. Anything else, including a null bean or the onFailure path, goes to onDataLoaded,
 * so callers can read onDataChanged as verified and onDataLoaded as not verified.
 */
package com.garsalix.user.model;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.user.contract.CheckCodeContract;

import java.util.HashMap;
import java.util.Map;

public class CheckCodeModelImpl implements CheckCodeContract.Model {

    @Override
    public void verifyCheckCode(String mobile, String busiType, String checkCode, final DataCallback dataCallback) {
        // HashMap accepts null values, so a null argument is stored under its key as given.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("busiType", busiType);
        params.put("checkCode", checkCode);

        new SignedMapClassRequest<>(ApiEndpoints.verificationCodeUrl, BooleanValueBean.class)
                .setParams(params)
                .send(new ApiResponseCallback<BooleanValueBean>() {
                    @Override public void onSuccess(BooleanValueBean booleanValueBean) {
                        // The null check comes first so isSuccess is never called on null; a null
                        // bean takes the else branch and reaches onDataLoaded as null.
                        if (booleanValueBean != null && booleanValueBean.isSuccess()) {
                            dataCallback.onDataChanged(booleanValueBean);
                        } else {
                            dataCallback.onDataLoaded(booleanValueBean);
                        }

                    }

                    @Override
                    public void onFinish(BooleanValueBean booleanValueBean) {
                        // Only defers to ApiResponseCallback's own onFinish; nothing extra happens
                        // when the request ends.
                        super.onFinish(booleanValueBean);
                    }

                    @Override public void onFailure(BooleanValueBean booleanValueBean) {
                        if (dataCallback != null) {
                            // The bean passed on here may be null when no response body was
                            // parsed.
                            dataCallback.onDataLoaded(booleanValueBean);

                        }
                    }
                });
    }
}
