/*
 * Declares the profile-edit screen's view, presenter and model. The presenter takes new text
 * together with the ProfileItem it belongs to. The model sends an update keyed by a type string
 * with a parameter map and answers through ApiResponseCallback with an UpdateUserInfoBean. The
 * view shows a saving state and a result message.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.UpdateUserInfoBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;

import java.util.Map;

/**
 * @Description: 一些信息修改的contract类
 */

public interface ProfileEditContract {

    enum ProfileItem{

        NICK,DESCRIPTION,OCCUPATION,EDUCATION,WE_CHAT,
    }

    /**
     * 更新用户信息View类
     */
    interface ProfileEditView extends BaseView{
        /**
         * 信息修改成功提示
         * @param message
         */
        void showMessage(String message);


        void showSaving();
    }

    /**
     * 编辑修改资料
     */
    interface ProfileEditPresenter extends BasePresenter {
        /**
         *根据key来更新信息
         */
        void editItem(String text, ProfileItem key);
    }

    /**
     * 更新用户Model类
     */
    interface ProfileEditModel extends BaseModel{
        void updateProfile(String type, Map<String, String> params, ApiResponseCallback<UpdateUserInfoBean> callback);

    }
}
