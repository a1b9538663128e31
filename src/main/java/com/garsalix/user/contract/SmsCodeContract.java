/*
 * Declares the roles for requesting a code for a phone number. busiType travels with the number to
 * the model, and the view learns from a BooleanValueBean whether sending worked.
 */
package com.garsalix.user.contract;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public interface SmsCodeContract {

    interface View2 extends BaseView {

        void showSmsCodeSent(BooleanValueBean result);

        void showSmsCodeError(BooleanValueBean result);

    }

    interface Presenter extends BasePresenter {
        /**
         * The presenter names this parameter phone while the model names it mobile;
         * SmsCodeModelImpl sends it under the key "mobile".
         */
        void requestSmsCode(String phone, String busiType);

    }

    interface Model extends BaseModel {
        void sendSmsCode(String mobile, String busiType, DataCallback dataCallback);
    }
}
