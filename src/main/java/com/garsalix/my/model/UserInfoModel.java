/*
 * Sends student profile updates (sex, grade, city, school), an ID-number submission and a status
 * check as signed requests. All of them share the one netRequest field, so starting any call
 * cancels whatever request this model last started, even one of a different kind. The four field
 * updates build a parameter map and go through postUpdate, which passes the bean on without
 * checking its success flag; checkStatus instead filters on code == 0.
 */
package com.garsalix.my.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.BooleanValueBean;
import com.garsalix.bean.my.UpdateUserInfoBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.my.contract.UserInfoContract2;
import com.garsalix.preference.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

public class UserInfoModel implements UserInfoContract2.UserInfoModel {

    /**
     * Holds only the most recent request; cancelRequests cancels it and sets it to null.
     */
    NetRequest netRequest;

    /**
     * 更新用户信息
     */
    @Override
    public void updateUserInfo(String id, String gender, final ApiResponseCallback<UpdateUserInfoBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", id);
        params.put("sex", gender);
        postUpdate(callback, params, ApiEndpoints.updateStudentSexUrl);
    }

    @Override
    public void updateProfileField(String id, String grade, ApiResponseCallback<UpdateUserInfoBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", id);
        params.put("grade", grade);
        postUpdate(callback, params, ApiEndpoints.updateStudentGradeUrl);
    }

    /**
     * 更新用户信息的三元素都放在这里
     */
    @Override
    public void updateUserInfoTriple(String id, String id2, String method, ApiResponseCallback<UpdateUserInfoBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", id);//学生ID
        params.put("cityId", id2);//城市ID
        params.put("cityName", method);//城市名称
        postUpdate(callback, params, ApiEndpoints.updateStudentCityUrl);
    }

    @Override
    public void updateUserInfoWithId(String studentId, String schoolName, long schoolId, ApiResponseCallback<UpdateUserInfoBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", studentId);
        params.put("currentSchool", schoolName);
        // Concatenating with "" turns the long into its decimal text, e.g. 1024 becomes "1024",
        // since the map holds only strings.
        params.put("currentSchoolId", schoolId + "");
        postUpdate(callback, params, ApiEndpoints.updateStudentSchoolUrl);
    }

    @Override
    public void checkStatus(final ApiResponseCallback<BooleanValueBean> callback) {
        // Cancels the previous request without nulling the field; the assignment below replaces it
        // right away.
        if (netRequest != null) {
            netRequest.cancel();
        }
        // The returned handle is kept so a later call or cancelRequests can stop this check.
        netRequest = new SignedClassRequest(ApiEndpoints.existSchoolInCityUrl, BooleanValueBean.class).setTag(this).enqueue(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onSuccess((BooleanValueBean) data);
            }

            @Override
            public void onFailure(Object e) {
                onFailure((BooleanValueBean) e);
            }

            public void onSuccess(BooleanValueBean value) {
                // Success here means a non-null bean with code 0; anything else, including null,
                // is reported as a failure.
                if (value != null && value.code == 0) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailure(value);
                }
            }

            public void onFailure(BooleanValueBean err) {
                callback.onFailure(err);
            }
        });

    }

    /**
     * 提交身份证号
     */
    @Override
    public void checkNickname(String studentId, String name, final ApiResponseCallback<BooleanValueBean> callback) {

        Map<String, String> params = new HashMap<>();
        params.put("studentId", studentId);
        // The name argument is sent as the IDNumber value.
        params.put("IDNumber", name);
        if (netRequest != null) {
            netRequest.cancel();
        }
        netRequest = new SignedMapClassRequest(ApiEndpoints.updateIdNumUrl, BooleanValueBean.class).setTag(this).setParams(params).enqueue(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onSuccess((BooleanValueBean) data);
            }

            @Override
            public void onFailure(Object e) {

                onFailure((BooleanValueBean) e);
            }

            public void onSuccess(BooleanValueBean value) {
                // No success check here: every parsed reply, null included, goes to the caller's
                // onSuccess.
                callback.onSuccess(value);
            }

            public void onFailure(BooleanValueBean err) {

                callback.onFailure(err);
            }
        });
    }

    /**
     * Shared path of the four field updates: str is the endpoint URL and params the form fields.
     * The reply is handed to the caller unchanged, so the caller must inspect isSuccess itself.
     */
    private void postUpdate(final ApiResponseCallback<UpdateUserInfoBean> callback, Map<String, String> params, String str) {
        if (netRequest != null) {
            netRequest.cancel();
        }
        netRequest = new SignedMapClassRequest(str, UpdateUserInfoBean.class).setTag(this).setParams(params).enqueue(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onSuccess((UpdateUserInfoBean) data);
            }

            @Override
            public void onFailure(Object e) {
                onFailure((UpdateUserInfoBean) e);
            }

            public void onSuccess(UpdateUserInfoBean value) {
                callback.onSuccess(value);
            }

            public void onFailure(UpdateUserInfoBean err) {
                callback.onFailure(err);
            }
        });
    }

    /**
     * 取消请求
     */
    @Override
    public void cancelRequests() {
        // Calling this again afterwards does nothing because the field is null.
        if (null != netRequest) {
            netRequest.cancel();
            netRequest = null;
        }
    }
}
