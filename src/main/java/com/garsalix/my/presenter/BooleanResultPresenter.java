/*
 * Asks a CheckMobileModel for a boolean-style result and maps the reply onto the view. The
 * constructor creates the model itself. loadBooleanValue hands the model an anonymous
 * DataCallback: its onDataChanged path branches on the bean's code and message, and its
 * onDataLoaded path always ends in an empty message.
 */
package com.garsalix.my.presenter;

import android.text.TextUtils;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.BooleanValueContract;
import com.garsalix.my.model.CheckMobileModel;

public class BooleanResultPresenter implements BooleanValueContract.BooleanValuePresenter {


    private BooleanValueContract.BooleanValueView view;

    private BooleanValueContract.BooleanValueModel model;

    public BooleanResultPresenter(BooleanValueContract.BooleanValueView view) {
        this.view = view;
        this.model = new CheckMobileModel();
    }

    @Override
    public void loadBooleanValue() {
        model.fetchBooleanValue(new DataCallback() {

            @Override
            public void onDataLoaded(Object object) {
                BooleanValueBean result = (BooleanValueBean) object;
                // onDataLoaded is the failure path here. The bean is cast but never read, and the
                // view gets an empty message.
                handleFailure(result);
            }

            @Override
            public void onDataChanged(Object object) {
                BooleanValueBean valueBean = (BooleanValueBean) object;
                handleResult(valueBean);
            }

            private void handleResult(BooleanValueBean valueBean) {
                // There are three outcomes. Code 0 calls showLoading. Any other code with a
                // non-empty message shows that message, so code 1 with message "x" shows "x". A
                // null bean or a blank message falls back to an empty message.
                if (valueBean != null && valueBean.code == 0) {
                    view.showLoading();
                } else if (valueBean != null && !TextUtils.isEmpty(valueBean.message)) {
                    view.showMessage(valueBean.message);
                } else {
                    view.showMessage("");
                }
            }

            private void handleFailure(BooleanValueBean valueBean) {
                view.showMessage("");
            }
        });
    }

    @Override
    public void detachView() {

    }


}
