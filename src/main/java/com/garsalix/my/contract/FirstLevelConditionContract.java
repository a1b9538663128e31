/*
 * Declares the roles for loading first-level conditions. None of the view, presenter or model
 * extends the common base types. The view supplies its own Context and toast, and the model
 * reports through an ApiResponseCallback.
 */
package com.garsalix.my.contract;

import android.content.Context;

import com.garsalix.bean.selectclass.FirstLevelCondition;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.util.ToastManager;

public interface FirstLevelConditionContract {

    interface FirstLevelConditionView {
        Context getContext();
        void showLoading();
        void hideLoading();
        void showConditions(FirstLevelCondition data);
        void showEmpty();
        void showToast(ToastManager.TOAST_TYPE type, String message);
        void closePage();
    }

    interface FirstLevelConditionPresenter {
        void loadConditions();
    }

    interface FirstLevelConditionModel {
        void fetchFirstLevelConditions(ApiResponseCallback<FirstLevelCondition> callback);
    }
}
