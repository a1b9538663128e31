/*
 * Declares password-reset roles with two routes: by numeric user id and by mobile number. Each
 * presenter method maps to its own model method, and both routes end in the same view success or
 * error pair.
 */
package com.garsalix.user.contract;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public interface PasswordContract {

    interface View2 extends BaseView {

        void showResetSuccess(BooleanValueBean result);

        void showResetError(BooleanValueBean result);

    }

    interface Presenter extends BasePresenter {

        void requestResetByUserId(long userId, String password);

        void requestResetByMobile(String mobile, String password);

    }

    interface Model extends BaseModel {

        /**
         * userId is a long here; PasswordModelImpl converts it to a decimal string before sending.
         */
        void resetPasswordByUserId(long userId, String password, DataCallback dataCallback);

        void resetPasswordByMobile(String mobile, String password, DataCallback dataCallback);

    }



}
