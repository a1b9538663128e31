/*
 * Serves the help-center screen by fetching a phone number and help content from an
 * OnLineHelpModel and passing each to the view. Both loads use a DataCallback whose onDataLoaded
 * is the failure path. Every callback checks view first, and detachView nulls both fields, so a
 * reply that arrives after detachView is dropped.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.OnLineHelpResult;
import com.garsalix.bean.my.OnLinePhoneNumberResult;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.OnlineHelpContract;
import com.garsalix.my.model.OnLineHelpModel;

/**
 * 客服中心
 */

public class OnLineHelpPresenter implements OnlineHelpContract.OnlineHelpPresenter {

    OnlineHelpContract.OnlineHelpModel model;

    OnlineHelpContract.OnlineHelpView view;

    public OnLineHelpPresenter(OnlineHelpContract.OnlineHelpView view) {
        this.model = new OnLineHelpModel();
        this.view = view;
    }

    @Override
    public void loadPhoneNumber() {
        model.fetchPhoneNumber(new DataCallback() {
            @Override
            public void onDataLoaded(Object object) {
                OnLinePhoneNumberResult phoneNumberResult = (OnLinePhoneNumberResult) object;
                handleError(phoneNumberResult);
            }

            @Override
            public void onDataChanged(Object object) {
                OnLinePhoneNumberResult phoneNumberResult = (OnLinePhoneNumberResult) object;
                handleResult(phoneNumberResult);
            }

            // getValue() goes straight to showPhoneNumber without any check of a code or message
            // on the result.
            private void handleResult(OnLinePhoneNumberResult phoneNumberResult) {
                if (view != null) {
                    view.showPhoneNumber(phoneNumberResult.getValue());
                }
            }

            // A failure shows an empty message, and the failed result is not read.
            private void handleError(OnLinePhoneNumberResult phoneNumberResult) {
                if (view != null) {
                    view.showMessage("");
                }
            }
        });
    }


    @Override
    public void loadHelp() {
        model.fetchHelp(new DataCallback() {
            @Override
            public void onDataLoaded(Object object) {
                OnLineHelpResult helpResult = (OnLineHelpResult) object;
                handleError(helpResult);

            }

            @Override
            public void onDataChanged(Object object) {
                OnLineHelpResult helpResult = (OnLineHelpResult) object;
                handleResult(helpResult);
            }

            // The whole result object goes to showHelp with no code check. A failure instead calls
            // showLoadError with an empty string.
            private void handleResult(OnLineHelpResult helpResult) {
                if (view != null) {
                    view.showHelp(helpResult);
                }
            }

            private void handleError(OnLineHelpResult helpResult) {
                if (view != null) {
                    view.showLoadError("");
                }
            }
        });
    }

    @Override
    public void detachView() {
        // cancelRequests runs before the model is dropped. view is nulled so that the callbacks'
        // view checks discard any late reply.
        if (model != null) {
            model.cancelRequests();
            model = null;
        }
        if (view != null) {
            view = null;
        }
    }

}
