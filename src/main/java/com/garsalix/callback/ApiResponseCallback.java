/*
 * Processes each successful network result once the parent's onResult has run. When the result is
 * a BaseData, handleStatusCode reads its code. Two codes log the user out: the session is cleared,
 * the stored login data is removed, a LogoutEvent is posted and the login screen opens. A third
 * code either resets the code to 0 on an AppUpdateResult or posts a VersionFetchEvent. Failures go
 * straight to the parent.
 */
package com.garsalix.callback;

import com.lorrorex.netlibrary.http.ResponseCallback;
import com.garsalix.TrainApplication;
import com.garsalix.bean.home.AppUpdateResult;
import com.garsalix.common.base.BaseData;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.eventbus.base.my.LogoutEvent;
import com.garsalix.eventbus.main.VersionFetchEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络请求回调实现类：
 * 本模块会处理如下内容：
 * 1、对于用户的token缺失或者失效的处理，统一退出当前账号；
 * 2、对于统一的事件返回，如登出和版本的检测支持。
 */
public abstract class ApiResponseCallback<T> extends ResponseCallback<T> {

    @Override
    public void a(com.lzy.a.j.f<T> t) {
        super.a(t);
    }

    @Override
    public void onResult(T t) {
        super.onResult(t);
        handleStatusCode(t);
    }

    @Override
    public void onFailure(T t) {
        super.onFailure(t);
    }

    /**
     * 处理系统返回的状态码
     *
     * @param t 返回的数据
     */
    private void handleStatusCode(T t) {

        // Results that are not BaseData, including null, are left untouched.
        if (t != null && (t instanceof BaseData)) {
            BaseData baseData = (BaseData) t;
            // 9011、9008：需要退出当前账号；9014：需要检测版本
            if (baseData.code == 9011
                || baseData.code == 9008) {
                logoutAndRedirect();
            } else if (baseData.code == 9014) {
                if (t instanceof AppUpdateResult) {
                    // An update result has its code set to 0, so code that reads it afterwards no
                    // longer sees the version code. Only other result types post the version
                    // event.
                    baseData.code = 0;
                } else {
                    EventBus.getDefault().post(VersionFetchEvent.build(null));
                }
            }
        }
    }

    /**
     * 退出当前账号并且跳转到登陆界面。
     */
    private void logoutAndRedirect() {

        // The session and the stored login data are cleared before the event is posted and the
        // login screen opens, so LogoutEvent subscribers already see the logged-out state.
        Session.initInstance().clearUserInfo();
        SharedPrefUtil.remove(TrainApplication.getAppContext(), "user_login_lgtk_data");

        EventBus.getDefault().post(LogoutEvent.build());
        // The application context is used because the callback holds no activity of its own.
        ViewUtility.skipToUserLoginActivity(TrainApplication.getAppContext());
    }
}
