/*
 * Backs the "my" page: it loads the user's name and description, order and coupon counts, unread
 * messages, an advertising slot and whether the account is enabled, using four separate models.
 * loadUserInfo fires the user-info and new-message requests together. When the profile lacks a
 * nickname or description, it chains into loadStudentProfiles, which fills the gaps from the first
 * student profile. The nickName and description fields carry values between those two callbacks.
 * Each callback returns early once release has cleared the view, so late responses are dropped.
 */
package com.garsalix.main.presenter;

import android.text.TextUtils;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.home.HasNewMsgBean;
import com.garsalix.bean.my.AdvertisingSpaceBean;
import com.garsalix.bean.my.GetUserInfoBean;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.bean.my.StudentProfileListBean;
import com.garsalix.bean.my.UserInfoBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.main.contract.HomeContract;
import com.garsalix.main.contract.UserInfoContract;
import com.garsalix.main.model.HomePresenterImpl;
import com.garsalix.my.model.StudentProfileEditModel;
import com.garsalix.my.model.UserAndAdvertisingModel;
import com.garsalix.user.model.UserStatusModelImpl;

import java.util.List;

/**
 * 我的页面的P层
 */

public class UserInfoPresenter implements UserInfoContract.Presenter {

    private UserInfoContract.View view;
    /**
     * Serves both the user-info query and the advertising request.
     */
    private UserAndAdvertisingModel userModel = new UserAndAdvertisingModel();
    private StudentProfileEditModel profileModel = new StudentProfileEditModel();
    private HomeContract.HomeContractPresenter messageModel = new HomePresenterImpl();
    private UserInfoContract.Model accountModel;

    /**
     * Set from the user-info response and completed by loadStudentProfiles when empty; each new
     * loadUserInfo response overwrites them.
     */
    private String nickName;
    private String description;

    public UserInfoPresenter(UserInfoContract.View view) {
        this.view = view;
        accountModel = new UserStatusModelImpl();
    }

    @Override
    public void release() {
        // Each model cancels its pending requests before being dropped. The view is then cleared
        // so that callbacks still arriving do nothing.
        if (userModel != null) {
            userModel.cancelRequests();
            userModel = null;
        }
        if (profileModel != null) {
            profileModel.cancelRequests();
            profileModel = null;
        }
        if (messageModel != null) {
            messageModel.cancelAll();
            messageModel = null;
        }
        if (accountModel != null) {
            accountModel.cancelRequests();
            accountModel = null;
        }
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void loadUserInfo() {
        // An empty user id is sent when the session holds no user (see getUserId).
        userModel.queryUserInfo(getUserId(), new ApiResponseCallback<GetUserInfoBean>() {
            @Override
            public void onSuccess(GetUserInfoBean response) {
                handleUserInfo(response);
            }

            @Override
            public void onFailure(GetUserInfoBean response) {
                handleUserInfoError(response);
            }

            public void handleUserInfo(GetUserInfoBean response) {
                if (view == null) {
                    return;
                }
                UserInfoBean userInfo = response.getUserInfo();
                if (userInfo != null) {
                    description = userInfo.getDescription();
                    nickName = userInfo.getNickName();
                    int studyNum = userInfo.getPurchaseCourse();
                    int waitCounts = userInfo.getUnpaidOrder();
                    int couponNum = userInfo.getUnusedCoupon();

                    // If either value is missing, the name and description are shown later by the
                    // profile lookup instead of here; the order counts below are shown in both
                    // cases.
                    if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(description)) {
                        loadStudentProfiles(userInfo);
                    } else {
                        view.showUserInfo(nickName, description);
                    }
                    view.showOrderCounts(waitCounts, couponNum, studyNum);
                }
            }

            public void handleUserInfoError(GetUserInfoBean response) {
                if (view == null) {
                    return;
                }
                // Only code 9011 clears the session and blanks the shown name and description;
                // other failures leave the screen unchanged.
                if (response != null && response.code == 9011) {
                    // clear the user info
                    Session.initInstance().clearUserInfo();
                    view.showUserInfo("", "");
                }
            }
        });

        // Issued right after the user-info request without waiting for it, so the two responses
        // may arrive in either order.
        messageModel.loadNewMessages(new DataCallback<HasNewMsgBean>() {
            @Override
            public void onDataLoaded(HasNewMsgBean data) {
                ignoreNewMessages(data);
            }

            @Override
            public void onDataChanged(HasNewMsgBean data) {
                handleNewMessages(data);
            }

            public void ignoreNewMessages(HasNewMsgBean bean){

            }

            public void handleNewMessages(HasNewMsgBean bean) {
                if (view == null) {
                    return;
                }
                if (bean != null && bean.isSuccess()) {
                    view.showUnreadCount(bean.value.unread);
                }
            }
        });

    }

    @Override
    public void loadAdvertising(final long cityId, final String cityName) {

        // The request sent through updateUserInfo returns the advertising slot for the given city.
        userModel.updateUserInfo(cityId, cityName, new ApiResponseCallback<AdvertisingSpaceBean>() {
            @Override
            public void onSuccess(AdvertisingSpaceBean response) {
                handleAdvertising(response);
            }

            @Override
            public void onFailure(AdvertisingSpaceBean response) {
                handleAdvertisingError(response);
            }

            public void handleAdvertising(AdvertisingSpaceBean response) {
                if (view == null) {
                    return;
                }
                // A response with a non-zero code leaves the slot unchanged, while code 0 with no
                // value clears it.
                if (response != null && response.code == 0) {
                    AdvertisingSpaceBean.ValueBean value = response.getValue();
                    if (value != null) {
                        String pic = value.getPic();
                        String url = value.getUrl();
                        int state = value.getState();
                        view.showAdvertising(pic, url, state, value.getAdId());
                    } else {
                        view.showEmptyAdvertising();
                    }
                }
            }

            // Any failure shows the empty slot, whatever the response holds.
            public void handleAdvertisingError(AdvertisingSpaceBean response) {
                if (view == null) {
                    return;
                }
                view.showEmptyAdvertising();
            }
        });
    }

    @Override
    public void checkAccountEnabled() {
        // After release the model is null, so no request is made.
        if (accountModel != null) {
            accountModel.loadUserStatus(new ApiResponseCallback<BooleanValueBean>() {
                @Override
                public void onSuccess(BooleanValueBean response) {
                    handleAccountEnabled(response);
                }

                @Override
                public void onFailure(BooleanValueBean response) {
                    handleAccountDisabled(response);
                }

                // Success or failure alone decides the flag; the response content is not read.
                public void handleAccountEnabled(BooleanValueBean response) {
                    if (view != null) {
                        view.showAccountEnabled(true);
                    }
                }

                public void handleAccountDisabled(BooleanValueBean response) {
                    if (view != null) {
                        view.showAccountEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * Returns the session user's id as a string, or an empty string when no user is stored; e.g.
     * userId 42 gives "42".
     */
    public String getUserId() {
        String userUd = "";
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        if (userInfo != null) {
            userUd = userInfo.userId + "";
        }
        return userUd;
    }

    private void loadStudentProfiles(UserInfoBean bean) {

        // Profiles are looked up by the login mobile number of the user just loaded.
        String phone = bean.getLoginMobile();

        profileModel.loadProfiles(phone, new ApiResponseCallback<StudentProfileListBean>() {
            @Override
            public void onSuccess(StudentProfileListBean response) {
                handleStudentProfiles(response);
            }

            @Override
            public void onFailure(StudentProfileListBean response) {
                // A failed lookup is ignored, so the name and description are never shown on that
                // path.
                ignoreStudentProfiles(response);
            }

            public void ignoreStudentProfiles(StudentProfileListBean bean){

            }

            public void handleStudentProfiles(StudentProfileListBean response) {
                if (view == null) {
                    return;
                }
                List<StudentProfileBean> list = response.getStudentProfileList();
                // Only the first profile is used, and only to fill empty values; an empty list
                // shows nothing. Example: with both values empty and a first profile named Tom in
                // grade G3, nickName becomes Tom and description becomes G3Tom, because the grade
                // is joined to the nickname.
                if (list.size() > 0) {
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = list.get(0).getStudentName() + "";
                    }
                    if (TextUtils.isEmpty(description)) {
                        description = list.get(0).getGradeName() + nickName;
                    }

                    view.showUserInfo(nickName, description);
                }
            }
        });
    }

}
