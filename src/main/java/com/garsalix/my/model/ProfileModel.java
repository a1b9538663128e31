/*
 * uploadPic sends an image file in a signed request under a target name built from the file name
 * and the session user ID; updateHeadPic posts a student ID and a head picture string. Each wraps
 * the reply in a callback that passes only usable results to the caller's onSuccess and everything
 * else, null included, to onFailure.
 */
package com.garsalix.my.model;

import android.text.TextUtils;

import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.my.UpdatePicBean;
import com.garsalix.bean.my.UpdateUserInfoBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.callback.SignedMapRequest;
import com.garsalix.common.util.Session;
import com.garsalix.preference.ApiEndpoints;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ProfileModel {
    /**
     * 修改用户头像
     */
    public void uploadPic(File file, final ApiResponseCallback<UpdatePicBean> callback) {

        Map<String, String> params = new HashMap<>();
        //文件名较长时，在第6个字符后插入用户ID
        if (file.getName().length() > 10) {
            // Example: "avatar_0001.jpg" (15 chars) with user ID 42 becomes "avatar42_0001.jpg";
            // with no session user getUserId returns "" and the name stays as it was. Names of 10
            // chars or fewer skip the insertion.
            params.put("targetFile", file.getName().substring(0, 6) + getUserId() + file.getName().substring(6));
        } else {
            params.put("targetFile", file.getName());
        }
        SignedMapRequest request = new SignedMapRequest(ApiEndpoints.uploadPicUrl, UpdatePicBean.class);
        request.setTag(this).setParams(params).addFile("sourceFile", file).enqueue(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onSuccess((UpdatePicBean) data);
            }

            @Override
            public void onFailure(Object e) {
                onFailure((UpdatePicBean) e);
            }

            public void onSuccess(UpdatePicBean data) {
                // Success also needs a non-empty value, so callers can read data.value without a
                // further check.
                if (null == data || !data.isSuccess() || TextUtils.isEmpty(data.value)) {
                    callback.onFailure(data);
                } else {
                    callback.onSuccess(data);
                }
            }

            public void onFailure(UpdatePicBean e) {
                callback.onFailure(e);
            }
        });
    }

    private String getUserId() {
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        // Starting from an empty string means a missing session user yields "", and concatenation
        // turns the numeric ID into text.
        String result = "";
        if (userInfoDetail != null) {
            result = result + userInfoDetail.userId;
        }
        return result;
    }

    /**
     * 修改头像
     */
    public void updateHeadPic(String stuId, String headPic, final ApiResponseCallback<UpdateUserInfoBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("studentId", stuId);
        params.put("headPic", headPic);
        SignedMapClassRequest request = new SignedMapClassRequest(ApiEndpoints.updateHeadPicUrl, UpdateUserInfoBean.class);
        request.setTag(this).setParams(params).enqueue(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onSuccess((UpdateUserInfoBean) data);
            }

            @Override
            public void onFailure(Object e) {
                onFailure((UpdateUserInfoBean) e);
            }

            public void onSuccess(UpdateUserInfoBean data) {
                // Here value is a boolean flag: the reply must be non-null, successful and true;
                // otherwise the local onFailure overload forwards it, possibly null, to the
                // caller.
                if (null != data && data.isSuccess() && data.value) {
                    callback.onSuccess(data);
                } else {
                    onFailure(data);
                }
            }

            public void onFailure(UpdateUserInfoBean e) {
                callback.onFailure(e);
            }
        });
    }
}
