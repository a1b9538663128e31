/*
 * Loads the selectable class times for a term, option and product, and shows either the list or an
 * error. The two data callbacks differ: onDataChanged inspects the result, while onDataLoaded
 * always reports an empty error. detachView clears the view, so callbacks that arrive later return
 * early, and it also nulls the model.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.SelectClassTimeResult;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.SelectClassTimeContract;
import com.garsalix.my.model.SelectClassTimeModel;

public class SelectClassTimePresenter implements SelectClassTimeContract.SelectClassTimePresenter {

    private SelectClassTimeContract.SelectClassTimeModel model;
    private SelectClassTimeContract.SelectClassTimeView view;

    public SelectClassTimePresenter(SelectClassTimeContract.SelectClassTimeView view) {
        this.view = view;
        this.model = new SelectClassTimeModel();
    }

    @Override
    public void loadSelectClassTime(long term, long optionId, long productId) {
        // detachView sets model to null, so this method must not be called again after detaching.
        this.model.fetchSelectClassTime(term, optionId, productId, new DataCallback() {
            @Override
            public void onDataLoaded(Object data) {
                handleError((SelectClassTimeResult) data);
            }

            @Override
            public void onDataChanged(Object data) {
                handleResult((SelectClassTimeResult) data);
            }

            public void handleResult(SelectClassTimeResult result) {
                // Guards against results that arrive after detachView has cleared the view.
                if (view == null) {
                    return;
                }
                // A result counts as success only with code 0 and a non-null value. For example,
                // code 1 with the message "full" calls showError("full"), and a null result calls
                // showError("").
                if (result != null && result.code == 0 && result.value != null) {
                    view.showSelectClassTime(result.value);
                } else {
                    if (result != null) {
                        view.showError(result.message);
                    } else {
                        view.showError("");
                    }
                }
            }

            public void handleError(SelectClassTimeResult result) {
                if (view == null) {
                    return;
                }

                // This path ignores the result's contents and always passes an empty message.
                view.showError("");
            }

        });
    }

    @Override
    public void detachView() {
        // Drops the model without cancelling its requests and releases the view reference.
        this.view = null;
        if (this.model != null){
            this.model = null;
        }
    }
}
