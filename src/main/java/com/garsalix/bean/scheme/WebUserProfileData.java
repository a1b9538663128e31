/*
 * Collects the device and the signed-in user into one object when it is constructed. The header
 * gets a fixed OS label, a fixed client label and the device id from the application context. When
 * the session returns user info, its token goes into the header, and its id, nickname, mobile
 * number and city go into a new User.
 */
package com.garsalix.bean.scheme;

import com.garsalix.TrainApplication;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.Session;

public class WebUserProfileData {

    public Header header = new Header();
    public User user;
    public class Header {
        public String os;
        public String did;
        public String client;
        public String token;
    }

    public class User {
        public long cityId;
        public String loginMobile;
        public String userId;
        public String nickName;
    }

    public WebUserProfileData() {
        header.os = "Android";
        header.did = DeviceUtils.getDeviceId(TrainApplication.getAppContext());
        header.client = "LXPEIYOU";

        user = new User();
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        // With no session user info the token stays null and User keeps its defaults, which are
        // null strings and cityId 0. userId is turned into text by appending an empty string.
        if(userInfoDetail != null){
            header.token = userInfoDetail.token;
            user.userId = userInfoDetail.userId + "";
            // 用户名
            user.nickName = userInfoDetail.nickName;
            // 用户手机号
            user.loginMobile = userInfoDetail.loginMobile;
            user.cityId = userInfoDetail.cityId;
        }
    }
}
