/*
 * Defines the view, presenter and model roles for checking a verification code. The presenter
 * takes a mobile, a business type and the code, the model sends them and answers through a
 * DataCallback, and the view gets a success or error result.
 */
package com.garsalix.user.contract;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * 验证码业务
 */

public interface CheckCodeContract {

    interface View2 extends BaseView {

    void showCheckCodeSuccess(BooleanValueBean result);

    void showCheckCodeError(BooleanValueBean result);

    }

    interface Presenter extends BasePresenter {

    void requestVerifyCheckCode(String mobile, String busiType, String checkCode);

    }

    interface Model extends BaseModel {

    /**
     * The callback is raw-typed; CheckCodeModelImpl passes a BooleanValueBean to it.
     */
    void verifyCheckCode(String mobile, String busiType, String checkCode, DataCallback dataCallback);

    }

}
