/*
 * Declares the roles for loading and updating user info. The view does not extend BaseView and
 * supplies its own Context. loadUserInfo and queryUserInfo take the user id as a String, while
 * updateUserInfo takes it as a long along with a column name.
 */
package com.garsalix.my.contract;

import android.content.Context;

import com.garsalix.bean.my.UserInfoBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.util.ToastManager;

/**
 * 用户信息 MVP 契约类
 */
public interface UserInfoContract {

    interface UserInfoView {
        void showLoading();
        void hideLoading();
        void showUserInfo(UserInfoBean bean);
        void showToast6(ToastManager.TOAST_TYPE type, String text);
        void refreshUserInfo();
        Context getContext();
        void finish();
    }

    interface UserInfoPresenter extends BasePresenter {
        void loadUserInfo(String userId);
    }

    interface UserInfoModel extends BaseModel {
        /**
         * The callback is a raw ApiResponseCallback, so its result type is not checked at compile
         * time.
         */
        void queryUserInfo(String userId, ApiResponseCallback model);
        void updateUserInfo(long userId, String column, ApiResponseCallback model);
        void cancelRequests();
    }
}
