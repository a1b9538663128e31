/*
 * Sends the logged-in user's mobile number through a signed request and hands back a
 * BooleanValueBean through the DataCallback the caller supplies. The request is built, tagged with
 * this model and executed in one chain, and is not stored, so a call cannot be cancelled through
 * this class.
 */
package com.garsalix.my.model;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.my.contract.BooleanValueContract;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

public class CheckMobileModel implements BooleanValueContract.BooleanValueModel {
    @Override
    public void fetchBooleanValue(final DataCallback<BooleanValueBean> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Reads the mobile straight from the session user with no null check, so this must only
        // run while user info is present.
        params.put("mobile", Session.initInstance().getUserInfo().loginMobile);

        SignedMapClassRequest request = new SignedMapClassRequest(ApiEndpoints.logoutUrl, BooleanValueBean.class);
        request.setTag(this).addParams(params).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((BooleanValueBean) o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((BooleanValueBean) o);
            }

            // The bean is not inspected here: success goes to onDataChanged and failure to
            // onDataLoaded, so the receiver must check the contents itself.
            private void handleSuccess(BooleanValueBean response) {
                callback.onDataChanged(response);
            }

            private void handleFailure(BooleanValueBean response) {
                callback.onDataLoaded(response);
            }
        });
    }
}
