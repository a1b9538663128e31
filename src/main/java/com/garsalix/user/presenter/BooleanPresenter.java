/*
 * Sends an SMS code request for a mobile number and code type through an SmsCodeModelImpl and
 * forwards the result bean to the view's sent or error method. The view is supplied at
 * construction, while the model is created inside the constructor, so each presenter has its own
 * model instance.
 */
package com.garsalix.user.presenter;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.user.contract.SmsCodeContract;
import com.garsalix.user.model.SmsCodeModelImpl;

/**
 * The outcome depends only on which model callback fires: onDataChanged means sent, onDataLoaded
 * means error.
 */
public class BooleanPresenter implements SmsCodeContract.Presenter {
    SmsCodeContract.View2 view;
    SmsCodeContract.Model model;

    public BooleanPresenter(SmsCodeContract.View2 view) {
        this.view = view;
        this.model = new SmsCodeModelImpl();
    }

    /**
     * mobile and smsType go to the model untouched, and nothing here validates them.
     */
    @Override public void requestSmsCode(String mobile, String smsType) {
        model.sendSmsCode(mobile, smsType, new DataCallback<BooleanValueBean>() {
            @Override public void onDataChanged(BooleanValueBean booleanValueBean) {
                if (view != null) {
                    view.showSmsCodeSent(booleanValueBean);
                }
            }

            @Override public void onDataLoaded(BooleanValueBean booleanValueBean) {
                if (view != null) {
                    view.showSmsCodeError(booleanValueBean);
                }
            }
        });
    }

    @Override public void detachView() {
    }

}
