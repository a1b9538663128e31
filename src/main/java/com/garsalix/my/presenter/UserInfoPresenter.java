/*
 * Loads one user's info through UserAndAdvertisingModel and shows it, with a loading indicator
 * around the request. detachView cancels the model's requests and clears the view, and both
 * callbacks return early once the view is null.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.GetUserInfoBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.my.contract.UserInfoContract;
import com.garsalix.my.model.UserAndAdvertisingModel;

public class UserInfoPresenter implements UserInfoContract.UserInfoPresenter {
    private UserInfoContract.UserInfoView view;
    private UserInfoContract.UserInfoModel model;

    public UserInfoPresenter(UserInfoContract.UserInfoView view) {
        this.view = view;
        model = new UserAndAdvertisingModel();
    }

    @Override
    public void loadUserInfo(String id) {
        //加载之前,显示加载进度
        view.showLoading();
        model.queryUserInfo(id, new ApiResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onSuccess((GetUserInfoBean) data);
            }

            @Override
            public void onFailure(Object e) {
                onFailure((GetUserInfoBean) e);
            }

            public void onSuccess(GetUserInfoBean value) {
                // The model forwards only non-null successful beans to onSuccess, so value is set
                // here.
                if (view == null) {
                    return;
                }
                //隐藏加载进度
                view.hideLoading();
                view.showUserInfo(value.getUserInfo());
            }

            public void onFailure(GetUserInfoBean err) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // On failure the view is asked to refresh rather than shown an error.
                view.refreshUserInfo();
            }
        });
    }

    @Override
    public void detachView() {
        // Cancelling first keeps new replies from arriving; the null-view checks guard any replies
        // already queued.
        model.cancelRequests();
        view = null;
    }
}
