/*
 * Verifies an SMS check code through a CheckCodeModelImpl by sending mobile, chsCode and smsType,
 * and tells the view whether the check passed according to which callback fires. The
 * BooleanValueBean is forwarded without being read, so the view receives it for any further
 * detail.
 */
package com.garsalix.user.presenter;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.user.contract.CheckCodeContract;
import com.garsalix.user.model.CheckCodeModelImpl;

public class ModifyPasswordPresenter implements CheckCodeContract.Presenter {

    CheckCodeContract.View2 view;
    CheckCodeContract.Model model;

    public ModifyPasswordPresenter(CheckCodeContract.View2 view) {
        this.view = view;
        this.model = new CheckCodeModelImpl();
    }

    /**
     * Each call starts a new model request, and overlapping calls are not merged here.
     */
    @Override public void requestVerifyCheckCode(String mobile, String chsCode, String smsType) {
        model.verifyCheckCode(mobile, chsCode, smsType, new DataCallback<BooleanValueBean>() {
            @Override public void onDataChanged(BooleanValueBean booleanValueBean) {
                if (view != null) {
                    view.showCheckCodeSuccess(booleanValueBean);
                }
            }

            @Override public void onDataLoaded(BooleanValueBean booleanValueBean) {
                if (view != null) {
                    view.showCheckCodeError(booleanValueBean);
                }
            }
        });
    }

    @Override public void detachView() {

    }
}
