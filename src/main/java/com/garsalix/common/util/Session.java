package com.garsalix.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.garsalix.TrainApplication;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.preference.CommonPrefs;
import com.garsalix.preference.PrefKeys;
import com.garsalix.preference.SharedPrefUtil;

/**
 * The signed-in user. The user is kept as JSON under the preference "user_login_data"
 * ({@link PrefKeys#userLoginDataKey}) and the token under "user_login_lgtk_data"
 * ({@link PrefKeys#userLoginLgtkDataKey}), so the session outlives the process; both are read on
 * first use.
 */
public class Session {

    private static Session instance;

    private UserInfoDetail userInfo;
    /** The application the session was read for; a new one (a new process) reads it again. */
    private Context loadedFor;

    private Session() {
    }

    public static synchronized Session initInstance() {
        if (instance == null) {
            instance = new Session();
        }
        if (instance.loadedFor != context()) {
            instance.load();
        }
        return instance;
    }

    private static Context context() {
        return TrainApplication.getAppContext();
    }

    private void load() {
        Context c = context();
        loadedFor = c;
        userInfo = null;
        if (c == null) {
            return;
        }
        String json = (String) SharedPrefUtil.getValue(c, PrefKeys.userLoginDataKey, "");
        if (!TextUtils.isEmpty(json)) {
            userInfo = GsonUtil.GsonToBean(json, UserInfoDetail.class);
            String token = (String) SharedPrefUtil.getValue(c, PrefKeys.userLoginLgtkDataKey, "");
            if (userInfo != null && !TextUtils.isEmpty(token)) {
                userInfo.token = token;
            }
        }
    }

    /** The user, or null when nobody is signed in. */
    public synchronized UserInfoDetail getUserInfo() {
        return userInfo;
    }

    /** True when a user is kept and marked as logged in. */
    public synchronized boolean isLogin() {
        return userInfo != null && userInfo.getLoginState();
    }

    /** Keeps the user as given. */
    public synchronized void saveUserInfo(UserInfoDetail user) {
        userInfo = user;
        store();
    }

    /** Keeps the user with the token of the login and whether the login is complete. */
    public synchronized void saveUserInfo(UserInfoDetail user, String token, boolean login) {
        if (user != null) {
            user.token = token;
            user.setLogin(login);
        }
        saveUserInfo(user);
    }

    /** Makes the user's city the app's current city. */
    public synchronized void saveCity(UserInfoDetail user) {
        Context c = context();
        if (user == null || c == null || user.cityId <= 0) {
            return;
        }
        CommonPrefs prefs = CommonPrefs.getInstance(c);
        prefs.setCityId(user.cityId);
        if (!TextUtils.isEmpty(user.cityName)) {
            prefs.setCityName(user.cityName);
        }
    }

    /** Signs out: forgets the user and the token. */
    public synchronized void clearUserInfo() {
        userInfo = null;
        Context c = context();
        if (c != null) {
            SharedPrefUtil.remove(c, PrefKeys.userLoginDataKey);
            SharedPrefUtil.remove(c, PrefKeys.userLoginLgtkDataKey);
        }
    }

    private void store() {
        Context c = context();
        if (c == null) {
            return;
        }
        if (userInfo == null) {
            SharedPrefUtil.remove(c, PrefKeys.userLoginDataKey);
            SharedPrefUtil.remove(c, PrefKeys.userLoginLgtkDataKey);
            return;
        }
        SharedPrefUtil.putValue(c, PrefKeys.userLoginDataKey, GsonUtil.GsonString(userInfo));
        if (userInfo.token != null) {
            SharedPrefUtil.putValue(c, PrefKeys.userLoginLgtkDataKey, userInfo.token);
        } else {
            SharedPrefUtil.remove(c, PrefKeys.userLoginLgtkDataKey);
        }
    }
}
