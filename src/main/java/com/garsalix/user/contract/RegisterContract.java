/*
 * Declares the registration roles. The presenter takes a device id, mobile and check code, and the
 * model's reply is a UserLoginBean, the same type login returns, which reaches the view on success
 * or error.
 */
package com.garsalix.user.contract;

import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public interface RegisterContract {

    interface View2 extends BaseView {

        void showRegisterSuccess( UserLoginBean userLoginBeen );
        void showRegisterError( UserLoginBean userLoginBeen );

    }

    interface Presenter extends BasePresenter {
        void requestRegister(String deviceId, String mobile, String checkCode);
    }

    interface Model extends BaseModel {
        /**
         * RegisterModelImpl sends these to ApiEndpoints.fastLoginUrl.
         */
        void register(String deviceId, String mobile, String checkCode, DataCallback dataCallback);
    }

}
