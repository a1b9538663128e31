/*
 * Declares user-info contracts: a view with a loading state and text output, an edit view that
 * toggles saving and finishes editing, a presenter and a model. The presenter loads the user,
 * updates a nickname under a ticket, and saves one ProfileField from a StudentProfileBean. The
 * model offers several update calls that differ only in their extra arguments, each answering
 * through ApiResponseCallback.
 */
package com.garsalix.my.contract;

import android.content.Context;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.bean.my.UpdateUserInfoBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.util.ToastManager;

/**
 * @Description: 登录注册页面的各种contract类
 */

public interface UserInfoContract2 {
    /**
     * The constants are lower case, so name() returns exactly "gender", "grade", "city" or
     * "school".
     */
    enum ProfileField {
        gender,   // 性别
        grade,    // 年级
        city,     // 城市
        school   // 学校
    }

    /**
     * 验证身份
     */
    interface UserInfoView  extends BaseView {

        /**
         * Loading状态
         */
        void showLoading();

        /**
         * 显示文本
         * @param text
         */
        void showText(String text);
    }


    /**
     * 用户昵称编辑页面
     */
    interface UserInfoEditView extends BaseView {

        /**
         * 是否可以保存
         */
        void setSaveEnabled(boolean canSave);
        /**
         * 完成编辑昵称
         */
        void finishEditing();

        /**
         * 获取context
         */
        Context getContext();

        /**
         * 显示提示信息
         * @param showType
         */
        void showToast(ToastManager.TOAST_TYPE showType, String message);



    }

    /**
     * 加载用户数据
     */
    interface UserInfoPresenter extends BasePresenter {
        /**
         * 加载用户信息
         */
        void loadUserInfo();

        /**
         * Takes the same ticket-and-name pair as checkNickname in the model.
         */
        void updateNickname(String ticket, String name);

        /**
         * 保存资料字段（gender/grade/city/school）
         * @param userInfo  用户信息实体
         * @param changed   变更的字段
         */
        void saveProfileField(StudentProfileBean userInfo, ProfileField changed);
    }

    /**
     * 加载用户数据
     */
    interface UserInfoModel {

        void checkStatus(ApiResponseCallback<BooleanValueBean> callback);

        /**
         * The update variants share a tag and report an UpdateUserInfoBean. They differ by adding
         * a numeric id, or a school id next to the value.
         */
        void updateUserInfoWithId(String tag, String name, long id, ApiResponseCallback<UpdateUserInfoBean> callback);
        void updateUserInfo(String tag, String arg, ApiResponseCallback<UpdateUserInfoBean> callback);

        void updateUserInfoTriple(String tag, String value, String schoolId, ApiResponseCallback<UpdateUserInfoBean> callback);

        void updateProfileField(String tag, String value, ApiResponseCallback<UpdateUserInfoBean> callback);
        void checkNickname(String ticket, String nickName, ApiResponseCallback<BooleanValueBean> callback);
        /**
         * 取消网络请求
         */
        void cancelRequests();
    }
}
