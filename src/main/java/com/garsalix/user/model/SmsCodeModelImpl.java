/*
 * Asks the check-code endpoint to send a code to mobile for busiType and forwards the
 * BooleanValueBean unchanged. onSuccess goes to onDataChanged and onFailure to onDataLoaded, and
 * nothing is called when dataCallback is null. isSuccess is never read here, so a server refusal
 * still arrives through onDataChanged and callers must inspect the bean.
 */
package com.garsalix.user.model;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.user.contract.SmsCodeContract;

import java.util.HashMap;
import java.util.Map;

public class SmsCodeModelImpl implements SmsCodeContract.Model {
    @Override
    public void sendSmsCode(String mobile, String busiType, final DataCallback dataCallback) {
        // Only two keys are sent: mobile and busiType.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("busiType", busiType);

        new SignedMapClassRequest<>(ApiEndpoints.getCheckCodeUrl, BooleanValueBean.class)
                .setParams(params)
                .send(new ApiResponseCallback<BooleanValueBean>() {
                    @Override
                    public void onSuccess(BooleanValueBean booleanValueBean) {
                    // Every parsed reply counts as delivered here, whatever its success flag.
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
