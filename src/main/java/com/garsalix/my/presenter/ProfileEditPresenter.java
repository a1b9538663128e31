/*
 * Drives the student profile edit screen. Saving goes to ProfileSaver. An avatar change is two
 * chained requests, uploadPic then updateHeadPic, on a ProfileModel created per call, and the
 * second step is skipped when the student ID is 0 or -1. loadProfile fetches the city list to show
 * the name of the session user's city. Errors show the server message, or a network-unavailable
 * string when none came back, and detachView cancels the saver and city requests.
 */
package com.garsalix.my.presenter;

import android.text.TextUtils;

import com.garsalix.R;
import com.garsalix.bean.home.CityListBean;
import com.garsalix.bean.my.SaveUserInfoBean;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.bean.my.UpdatePicBean;
import com.garsalix.bean.my.UpdateUserInfoBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.main.contract.CityContract.CityContractPresenter;
import com.garsalix.main.model.CityPresenterImpl;
import com.garsalix.my.contract.StudentProfileContract.StudentProfileModel;
import com.garsalix.my.contract.StudentProfileContract.StudentProfilePresenter;
import com.garsalix.my.contract.StudentProfileContract.StudentProfileView;
import com.garsalix.my.model.ProfileModel;
import com.garsalix.my.model.ProfileSaver;

import java.io.File;

public class ProfileEditPresenter implements StudentProfilePresenter {
    private StudentProfileModel model;
    private StudentProfileView view;
    /**
     * Supplies the city list for loadProfile; it is cancelled and nulled in detachView.
     */
    private CityContractPresenter cityModel;
    public ProfileEditPresenter(StudentProfileView view){
        this.view=view;
        this.model=new ProfileSaver();
        this.cityModel=new CityPresenterImpl();
    }

    @Override
    public void saveProfile(StudentProfileBean profile) {
        // The callback comes first and the profile second in saveStudentProfile's argument order.
        model.saveStudentProfile(new ApiResponseCallback() {

            @Override
            public void onSuccess(Object data) {
                onSuccess((SaveUserInfoBean) data);
            }

            @Override
            public void onFailure(Object e) {
                onFailure((SaveUserInfoBean) e);
            }

            public void onSuccess(SaveUserInfoBean response) {
                view.onSaveSuccess();
            }

            public void onFailure(SaveUserInfoBean err) {
                // err may be null or carry an empty message; both fall back to the
                // network-unavailable string.
                if (err != null && !TextUtils.isEmpty(err.message)) {
                    view.showMessage(ToastManager.TOAST_TYPE.ERROR, err.message);

                } else {
                    view.showMessage(ToastManager.TOAST_TYPE.ERROR, view.getContext().getResources().getString(R.string.view_shared_errorview_message_networknotavailable));
                }
            }
        },profile);
    }

    @Override
    public void saveNickname(String nickName) {
        // Empty or null names are ignored. Nothing is sent to the server: the view gets a bean
        // holding only the new name.
        if(TextUtils.isEmpty(nickName)){
            return;
        }
        StudentProfileBean profileBean=new StudentProfileBean();
        profileBean.setStudentName(nickName);

        view.showProfile(profileBean);
    }

    @Override
    public void uploadAvatar(final long id,final File file) {
        // Loading is shown here and hidden on every outcome: in the direct-display branch, in the
        // upload failure path, or after updateHeadPic finishes either way.
        view.showLoading();
        // A new ProfileModel is made per upload and also handed to updateAvatarUrl for the second
        // request; detachView does not reach it.
        final ProfileModel profileModel = new ProfileModel();
        profileModel.uploadPic(file, new ApiResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onSuccess((UpdatePicBean) data);
            }

            @Override
            public void onFailure(Object e) {

                onFailure((UpdatePicBean) e);
            }

            public void onSuccess(final UpdatePicBean data) {
                //        修改用户信息
                if (id != 0 && id != -1) {
                    updateAvatarUrl(data, profileModel, id, file);
                } else {
                    view.hideLoading();
                    view.showAvatar(file, data.value);
                }
            }

            public void onFailure(UpdatePicBean err) {
                view.hideLoading();
                if (err != null && !TextUtils.isEmpty(err.message)) {
                    view.showToast(ToastManager.TOAST_TYPE.ERROR, err.message);
                } else {
                    view.showToast(ToastManager.TOAST_TYPE.ERROR, view.getContext().getResources().getString(R.string.view_shared_errorview_message_networknotavailable));
                }
            }
        });
    }

    @Override
    public void loadProfile() {
        if (cityModel != null && view != null) {
            cityModel.loadCityList(new DataCallback() {
                @Override
                public void onDataChanged(Object o) {
                    onDataChanged((CityListBean) o);
                }

                @Override
                public void onDataLoaded(Object o) {

                    onDataLoaded((CityListBean) o);
                }

                // Empty: a load failure leaves the city name untouched.
                public void onDataLoaded(CityListBean cityListBean) {

                }

                public void onDataChanged(CityListBean cityListBean) {
                    if (null != cityListBean && cityListBean.code == 0) {
                        // Walks the list and shows the first city whose ID equals the session
                        // user's positive cityId, then returns; with no session user, a cityId of
                        // 0 or no match, nothing is shown. Example: cityId 5 with list IDs [3, 5,
                        // 5] shows the name at index 1.
                        if (cityListBean.getValue() != null && cityListBean.getValue().size() > 0) {

                            for (int i = 0; i < cityListBean.getValue().size(); i++) {
                                if (Session.initInstance().getUserInfo() != null) {
                                    if (Session.initInstance().getUserInfo().cityId > 0 && cityListBean.getValue().get(i).getCityId() == Session.initInstance().getUserInfo().cityId) {
                                        view.showCityName(cityListBean.getValue().get(i).getCityName());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    private void updateAvatarUrl(final UpdatePicBean picBean, ProfileModel profileModel, long id, final File file) {
        // Concatenating with "" sends the long ID as text, e.g. 1024 becomes "1024".
        profileModel.updateHeadPic("" + id, picBean.value, new ApiResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                onSuccess((UpdateUserInfoBean) data);
            }

            @Override
            public void onFailure(Object e) {
                onFailure((UpdateUserInfoBean) e);
            }

            public void onSuccess(UpdateUserInfoBean data) {
                // The view gets the local file and the uploaded value only after updateHeadPic
                // succeeds.
                view.showAvatar(file, picBean.value);
                view.hideLoading();
            }

            public void onFailure(UpdateUserInfoBean err) {
                view.hideLoading();
                if (err != null && !TextUtils.isEmpty(err.message)) {
                    view.showToast(ToastManager.TOAST_TYPE.ERROR, err.message);
                } else {
                    view.showToast(ToastManager.TOAST_TYPE.ERROR, view.getContext().getResources().getString(R.string.view_shared_errorview_message_networknotavailable)
                    );
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Cancels requests started through the saver and the city model and nulls both.
        if (null != model) {
            model.cancelRequests();
            model = null;
        }
        if (cityModel != null) {
            cityModel.cancelAll();
            cityModel = null;
        }
    }
}
