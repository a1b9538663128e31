/*
 * Declares the login roles. The presenter takes a device id, mobile and password, the model posts
 * them and reports through a DataCallback, and the view is told of success or error with the same
 * UserLoginBean type.
 */
package com.garsalix.user.contract;

import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public interface LoginContract {

    interface View2 extends BaseView {

        void showLoginSuccess(UserLoginBean userLoginBeen);

        void showLoginError(UserLoginBean userLoginBeen);

    }

    interface Presenter extends BasePresenter {

        void requestLogin(String deviceId, String mobile, String password);

    }

    interface Model extends BaseModel {

        /**
         * LoginModelImpl hands the parsed UserLoginBean to this raw-typed callback.
         */
        void login(String deviceId, String mobile, String password, DataCallback dataCallback);
    }


}
