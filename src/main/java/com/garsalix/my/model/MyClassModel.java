/*
 * Loads one page of the logged-in user's classes, filtered by state, and passes the raw result to
 * an ApiResponseCallback. The single request field lets each new fetch cancel the previous page
 * load and lets cancelRequests stop it.
 */
package com.garsalix.my.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.my.MyClassBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.util.Session;
import com.garsalix.my.contract.MyClassContract;
import com.garsalix.preference.ApiEndpoints;

public class MyClassModel implements MyClassContract.MyClassModel {

    private NetRequest request;

    @Override
    public void fetchClasses(int pageNo, int state, final ApiResponseCallback<MyClassBean> callback) {

        long userId = Session.initInstance().getUserInfo().userId;

        // Fixed at 20 per page, so the caller only chooses pageNo and state.
        int pageSize = 20;

        // Fills the template in the order userId, pageNo, state, pageSize, so the placeholders
        // must follow that order.
        String url = String.format(ApiEndpoints.listOrderClassUrl, userId, pageNo, state, pageSize);

        if (request != null) {
            request.cancel();
            request = null;
        }

        request = new SignedClassRequest(url, MyClassBean.class).setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((MyClassBean)o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((MyClassBean)o);
            }

            private void handleSuccess(MyClassBean response) {
                // Passes the bean through unchecked in both directions, so the caller must test
                // its success flag itself.
                callback.onSuccess(response);
            }

            private void handleFailure(MyClassBean response) {
                callback.onFailure(response);
            }
        });

    }

    @Override
    public void cancelRequests() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }
}
