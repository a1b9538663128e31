/*
 * Handles the user info screens. One constructor stores an edit view in view, and the other stores
 * an info view in callback; the field the chosen constructor does not set stays null.
 * saveProfileField and loadUserInfo report to view. updateNickname reports to callback and checks
 * it for null before each call. saveProfileField picks one of four model update calls by field
 * type, and all four share a single result callback. loadUserInfo asks the model for a status and
 * uses the boolean it returns to enable or disable saving.
 */
package com.garsalix.my.presenter;

import android.text.TextUtils;

import com.garsalix.R;
import com.garsalix.bean.BooleanValueBean;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.bean.my.UpdateUserInfoBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.my.contract.UserInfoContract2;
import com.garsalix.my.model.UserInfoModel;

public class UserInfoPresenter2 implements UserInfoContract2.UserInfoPresenter {

    /**
     * Set only by the UserInfoView constructor; the nickname handlers check it for null, because a
     * presenter built with an edit view leaves it unset.
     */
    private UserInfoContract2.UserInfoView callback;
    private UserInfoContract2.UserInfoModel model;
    /**
     * Set only by the UserInfoEditView constructor and cleared by detachView; loadUserInfo checks
     * it, but the save callback uses it without a check.
     */
    private UserInfoContract2.UserInfoEditView view;

    public UserInfoPresenter2(UserInfoContract2.UserInfoEditView view) {
        this.view = view;
        model = new UserInfoModel();
    }

    public UserInfoPresenter2(UserInfoContract2.UserInfoView view) {
        this.callback = view;
        model = new UserInfoModel();
    }

    @Override
    public void saveProfileField(StudentProfileBean bean, UserInfoContract2.ProfileField type) {
        // One callback serves every field type: success calls finishEditing, and failure shows the
        // server message, or the no_internet_available string when the bean is null or its message
        // is empty.
        ApiResponseCallback updateCallback = new ApiResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSaveSuccess((UpdateUserInfoBean) object);
            }

            @Override
            public void onFailure(Object object) {
                handleSaveFailure((UpdateUserInfoBean) object);
            }

            public void handleSaveSuccess(UpdateUserInfoBean result) {
                view.finishEditing();
            }

            public void handleSaveFailure(UpdateUserInfoBean result) {
                if (result != null
                    && !TextUtils.isEmpty(result.message)) {
                    view.showToast(ToastManager.TOAST_TYPE.ERROR, result.message);
                } else {
                    view.showToast(ToastManager.TOAST_TYPE.ERROR,
                        view.getContext().getResources().getString(R.string.no_internet_available));
                }
            }
        };
        // Field to request: gender sends the gender id, city sends the city id and name, school
        // sends the school name and then its id, and grade sends the grade id; each also sends the
        // student id. Ids are turned into strings by concatenation, e.g. student 7 and grade 3
        // give "7" and "3". Any other type sends nothing, so the callback never runs.
        switch (type) {
            case gender:
                model.updateUserInfo("" + bean.getStudentId(), "" + bean.getGenderId(), updateCallback);
                break;
            case city:
                model.updateUserInfoTriple("" + bean.getStudentId(),
                    "" + bean.getCityId(), bean.getCityName(), updateCallback);
                break;
            case school:
                model.updateUserInfoWithId("" + bean.getStudentId(),
                    bean.getCurrentSchool(), bean.getCurrentSchoolId(), updateCallback);
                break;
            case grade:
                model.updateProfileField("" + bean.getStudentId(), "" + bean.getGradeId(), updateCallback);
                break;
            default:
                break;
        }

    }

    @Override
    public void loadUserInfo() {
        // Returns early when built with the UserInfoView constructor, or after detachView has
        // cleared view.
        if (model == null
            || view == null)
            return;
        view.showPageError(BaseErrorView.ErrorType.Loading);
        model.checkStatus(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleStatus((BooleanValueBean) object);
            }

            @Override
            public void onFailure(Object object) {
                handleStatusError((BooleanValueBean) object);
            }

            public void handleStatus(BooleanValueBean result) {
                view.hidePageStateView();
                // Saving is enabled only for code 0, and then exactly as value says. For example,
                // code 0 with value true enables it, code 0 with value false disables it, and any
                // other code or a null result disables it.
                if (result != null
                    && result.code == 0) {
                    view.setSaveEnabled(result.value);
                } else {
                    view.setSaveEnabled(false);
                }
            }

            public void handleStatusError(BooleanValueBean result) {
                // The Loading state is cleared before the Error page is shown, so the two page
                // states are not left stacked.
                view.hidePageStateView();
                view.showPageError(BaseErrorView.ErrorType.Error);
            }

        });
    }

    @Override
    public void updateNickname(String nickName, String userId) {
        model.checkNickname(nickName, userId, new ApiResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                handleNicknameSuccess((BooleanValueBean) object);
            }

            @Override
            public void onFailure(Object object) {
                handleNicknameError((BooleanValueBean) object);
            }

            public void handleNicknameSuccess(BooleanValueBean result) {
                // The nickname is accepted only with code 0 and value true, which leads to
                // showLoading. Any other result passes the server message to showText, or null
                // when the message is missing or empty.
                if (result != null && result.code == 0 && result.value) {
                    if (callback != null) {
                        callback.showLoading();
                    }
                } else {
                    if (callback != null) {
                        if (result != null
                            && !TextUtils.isEmpty(result.message)) {
                            callback.showText(result.message);
                        } else {
                            callback.showText(null);
                        }
                    }
                }
            }

            public void handleNicknameError(BooleanValueBean result) {
                // Failure uses the same text rule as a rejected nickname: a non-empty server
                // message, otherwise null.
                if (callback != null) {
                    if (result != null
                        && !TextUtils.isEmpty(result.message)) {
                        callback.showText(result.message);
                    } else {
                        callback.showText(null);
                    }
                }
            }
        });
    }

    @Override
    public void detachView() {
        if (view != null) {
            view = null;
        }
        // The model is cancelled but kept, so after detaching, the nickname and save methods can
        // still start requests, while loadUserInfo stops at its null view check.
        if (model != null){
            model.cancelRequests();
        }
    }
}
