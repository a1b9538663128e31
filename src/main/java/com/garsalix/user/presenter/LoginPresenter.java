/*
 * Passes userName, password and registrationId to a LoginModelImpl and routes the returned
 * UserLoginBean to the view: onDataChanged becomes showLoginSuccess and onDataLoaded becomes
 * showLoginError, and the bean's content is not checked here.
 */
package com.garsalix.user.presenter;

import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.user.contract.LoginContract;
import com.garsalix.user.model.LoginModelImpl;

public class LoginPresenter implements LoginContract.Presenter {
    LoginContract.View2 view;
    LoginContract.Model model;

    public LoginPresenter(LoginContract.View2 view) {
        this.view = view;
        this.model = new LoginModelImpl();
    }

    @Override public void requestLogin(String userName, String password, String registrationId) {
        model.login(userName, password, registrationId, new DataCallback<UserLoginBean>() {
            @Override public void onDataChanged(UserLoginBean userLoginBean) {
                if (view != null) {
                    view.showLoginSuccess(userLoginBean);
                }
            }

            @Override public void onDataLoaded(UserLoginBean userLoginBean) {
                if (view != null) {
                    view.showLoginError(userLoginBean);
                }
            }
        });
    }

    /**
     * Nothing is released or cancelled here, unlike the presenters whose detachView calls
     * model.cancelRequests.
     */
    @Override public void detachView() {
    }

}
