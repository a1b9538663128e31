/*
 * Fetches one page of notification messages and reports it to an ApiResponseCallback, turning a
 * null bean, or one whose isSuccess is false, into a failure. The request lives only in a local
 * variable, so the calls are independent and none of them can be cancelled from here.
 */
package com.garsalix.my.model;

import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.my.NotificationMessageListBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.util.Session;
import com.garsalix.my.contract.NotificationContract;
import com.garsalix.preference.ApiEndpoints;

public class NotificationModel implements NotificationContract.NotificationModel {
    @Override
    public void fetchNotifications(int pageNo, final ApiResponseCallback<NotificationMessageListBean> callback) {
        int pageSize = 20;

        // Page size comes before page number in the argument list, the reverse of the other paged
        // models, so the template's placeholders must follow that order.
        String url = String.format(ApiEndpoints.getMessagePageListUrl, pageSize, pageNo);

        SignedClassRequest request = new SignedClassRequest(url, NotificationMessageListBean.class);

        request.setTag(this).execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((NotificationMessageListBean)o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((NotificationMessageListBean)o);
            }

            private void handleSuccess(NotificationMessageListBean response) {
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    // A null or unsuccessful bean is routed to onFailure, so onSuccess only ever
                    // receives a successful, non-null bean.
                    handleFailure(response);
                }
            }

            private void handleFailure(NotificationMessageListBean response) {
                callback.onFailure(response);
            }
        });
    }

    private String getUserId() {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();

        // Returns an empty string when no user info is held.
        return (userInfo != null) ? (userInfo.userId + "") : "";
    }

    @Override
    public void fetchAllNotifications(final ApiResponseCallback<NotificationMessageListBean> callback) {
    }
}
