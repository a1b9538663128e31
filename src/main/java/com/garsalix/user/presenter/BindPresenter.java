/*
 * Relays password-reset requests from a view to a PasswordModelImpl, keyed either by a numeric
 * user id or by a mobile number, and maps the model's two callbacks onto the view's success and
 * error methods. Both request paths use the same view and model fields, which are set once in the
 * constructor, and pass the BooleanValueBean through unchanged.
 */
package com.garsalix.user.presenter;

import com.garsalix.bean.BooleanValueBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.user.contract.PasswordContract;
import com.garsalix.user.model.PasswordModelImpl;

public class BindPresenter implements PasswordContract.Presenter {

    PasswordContract.View2 view;
    PasswordContract.Model model;

    public BindPresenter(PasswordContract.View2 view) {
        this.view = view;
        this.model = new PasswordModelImpl();
    }

    /**
     * The bean reaches the view as it is and this presenter never checks isSuccess, so only the
     * callback that fires picks the success or error branch.
     */
    @Override public void requestResetByUserId(long userId, String password) {
        model.resetPasswordByUserId(userId, password, new DataCallback<BooleanValueBean>() {
            @Override public void onDataChanged(BooleanValueBean booleanValueBean) {
                if (view != null) {
                    view.showResetSuccess(booleanValueBean);
                }
            }

            @Override public void onDataLoaded(BooleanValueBean booleanValueBean) {
                if (view != null) {
                    view.showResetError(booleanValueBean);
                }
            }
        });
    }

    /**
     * Uses the same mapping as the user-id path, with moile passed straight to the model.
     */
    @Override public void requestResetByMobile(String moile, String password) {
        model.resetPasswordByMobile(moile, password, new DataCallback<BooleanValueBean>() {
            @Override public void onDataChanged(BooleanValueBean booleanValueBean) {
                if (view != null) {
                    view.showResetSuccess(booleanValueBean);
                }
            }

            @Override public void onDataLoaded(BooleanValueBean booleanValueBean) {
                if (view != null) {
                    view.showResetError(booleanValueBean);
                }
            }
        });
    }

    @Override public void detachView() {

    }
}
