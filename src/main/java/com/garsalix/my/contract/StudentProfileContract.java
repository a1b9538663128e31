/*
 * Declares the roles for viewing and editing a student's profile: loading it, saving it or only
 * its nickname, uploading an avatar and showing a city name. The model has a single save call,
 * which takes the ApiResponseCallback first and the bean second, plus cancelRequests. The view
 * supplies its own Context and can finish itself.
 */
package com.garsalix.my.contract;

import android.content.Context;

import com.garsalix.bean.my.SaveUserInfoBean;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.util.ToastManager;

import java.io.File;

/**
 * 个人信息 契约
 */
public interface StudentProfileContract {

    interface StudentProfileView extends BaseView {

        void showLoading();

        void hideLoading();

        void showProfile(StudentProfileBean bean);

        void showCityName(String cityName);

        /**
         * Receives both the compressed file and a full path string, so the view can use either
         * one.
         */
        void showAvatar(File compressedFile, String fullPath);

        void finish();

        void onSaveSuccess();

        void showToast(ToastManager.TOAST_TYPE type, String text);

        void showPermissionDenied();

        void showMessage(ToastManager.TOAST_TYPE type, String msg);

        Context getContext();
    }

    interface StudentProfilePresenter extends BasePresenter {
        void loadProfile();

        void saveProfile(StudentProfileBean bean);

        void saveNickname(String newNickName);

        void uploadAvatar(long curUserId, File selectedFile);
    }

    interface StudentProfileModel extends BaseModel {

        void saveStudentProfile(ApiResponseCallback<SaveUserInfoBean> apiResponseCallback, StudentProfileBean bean);

        void cancelRequests();
    }
}
