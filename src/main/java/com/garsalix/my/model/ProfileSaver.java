/*
 * Saves a student's profile by posting the bean's parameter map to the save endpoint, keeping at
 * most one save in flight. A null response, or one whose isSuccess() is false, goes to the
 * caller's onFailure; other responses go to onSuccess.
 */
package com.garsalix.my.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.my.SaveUserInfoBean;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.my.contract.StudentProfileContract;
import com.garsalix.preference.ApiEndpoints;

/**
 * 学生资料信息保存
 */

public class ProfileSaver implements StudentProfileContract.StudentProfileModel {

    /**
     * 保存学生信息的请求
     */
    private NetRequest request;

    @Override
    public void saveStudentProfile(ApiResponseCallback<SaveUserInfoBean> callback, StudentProfileBean bean) {
        // Cancelling the previous save first means rapid repeated saves leave only the newest
        // request running.
        if (request != null){
            request.cancel();
        }
        // bean must be non-null, since getMaps() is called on it. Unlike the other models, this
        // request is not tagged.
        request = new SignedMapClassRequest<>(ApiEndpoints.saveStudentUrl, SaveUserInfoBean.class).withParams(bean.getMaps()).enqueue(
                new ApiResponseCallback<SaveUserInfoBean>() {
                    @Override
                    public void onSuccess(SaveUserInfoBean saveUserInfoBean) {
                        if (saveUserInfoBean != null && saveUserInfoBean.isSuccess()){
                            callback.onSuccess(saveUserInfoBean);
                        } else {
                            onError(saveUserInfoBean);
                        }
                    }

                    @Override
                    public void onError(SaveUserInfoBean saveUserInfoBean) {
                        callback.onFailure(saveUserInfoBean);
                    }
                }
        );
    }

    @Override
    public void cancelRequests() {
        if (request != null){
            request.cancel();
            // Clearing the field lets a later save skip the cancel step.
            request = null;
        }
    }
}
