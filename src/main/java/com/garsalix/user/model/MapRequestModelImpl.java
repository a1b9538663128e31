/*
 * Posts a parameter map built by the caller, signed, to the registration-id endpoint and passes
 * the BooleanValueBean straight through. onSuccess goes to onDataChanged and onFailure to
 * onDataLoaded, with no isSuccess check, so a reply reporting failure still arrives through
 * onDataChanged.
 */
package com.garsalix.user.model;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.user.contract.MapRequestContract;

import java.util.Map;

public class MapRequestModelImpl implements MapRequestContract.Model {
    @Override
    public void submitMap(Map<String, String> params, final DataCallback<BooleanValueBean> dataCallback) {
        new SignedMapClassRequest<>(ApiEndpoints.saveRegistrationIdUrl, BooleanValueBean.class)
                .setParams(params)
                .send(new ApiResponseCallback<BooleanValueBean>() {
                    @Override
                    public void onSuccess(BooleanValueBean booleanValueBean) {
                        // A null callback turns the call into fire-and-forget; the result is
                        // dropped.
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
