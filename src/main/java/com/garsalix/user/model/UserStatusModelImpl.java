/*
 * For the logged-in user, fetches a boolean flag from the unread-examination-count endpoint and
 * reports it through an ApiResponseCallback. Only code 0 with value true reaches onSuccess; a
 * false value, a non-zero code, a null bean and the failure path all reach onFailure. At most one
 * request is held, and it is cancelled and cleared before each load and in cancelRequests. When no
 * user is logged in, nothing is sent and the callback is never invoked.
 */
package com.garsalix.user.model;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.util.Session;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.main.contract.UserInfoContract;
import com.lorrorex.netlibrary.http.NetRequest;

public class UserStatusModelImpl implements UserInfoContract.Model {

    private NetRequest<BooleanValueBean> statusRequest;

    @Override
    public void loadUserStatus(final ApiResponseCallback<BooleanValueBean> callback) {
        // Clearing after cancel keeps a later cancelRequests from touching a request that has
        // already been cancelled.
        if (statusRequest != null) {
            statusRequest.cancel();
            statusRequest = null;
        }
        // The user id comes from the Session singleton, which initInstance returns, and is
        // formatted into the endpoint path.
        if (Session.initInstance().isLogin()) {
            statusRequest = new SignedClassRequest<>(String.format(ApiEndpoints.getUnreadExaminationCountUrl, Session.initInstance().getUserInfo().userId), BooleanValueBean.class)
                    .setTag(this)
                    .send(new ApiResponseCallback<BooleanValueBean>() {
                        @Override
                        public void onSuccess(BooleanValueBean booleanValueBean) {
                            // For example, code 0 with value false calls onFailure, so onFailure
                            // also means "no unread items" and not just a request error.
                            if (booleanValueBean != null && booleanValueBean.code == 0 && booleanValueBean.value) {
                                callback.onSuccess(booleanValueBean);
                            } else {
                                callback.onFailure(booleanValueBean);
                            }
                        }

                        @Override
                        public void onFailure(BooleanValueBean booleanValueBean) {
                            callback.onFailure(booleanValueBean);
                        }
                    });

        }
    }

    @Override
    public void cancelRequests() {
        if (statusRequest != null) {
            // Safe to call repeatedly; after the first call the field is null and nothing more
            // happens.
            statusRequest.cancel();
            statusRequest = null;
        }
    }
}
