/*
 * Sends a token, openId and unionId to a RegisterModelImpl and sorts the returned UserLoginBean
 * into success or error for the view. Unlike the other presenters, onDataChanged does not mean
 * success on its own, because the bean's code and value fields decide it.
 */
package com.garsalix.user.presenter;

import com.garsalix.bean.user.UserLoginBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.user.contract.RegisterContract;
import com.garsalix.user.model.RegisterModelImpl;

public class ThirdPartyLoginPresenter implements RegisterContract.Presenter {

    RegisterContract.View2 view;
    RegisterContract.Model model;

    public ThirdPartyLoginPresenter(RegisterContract.View2 view) {
        this.view = view;
        this.model = new RegisterModelImpl();
    }

    @Override public void requestRegister(String token, String openId, String unionId) {
        model.register(token, openId, unionId, new DataCallback<UserLoginBean>() {
            @Override public void onDataChanged(UserLoginBean userLoginBean) {
                if (view != null) {
                    // For example, code 0 with a non-null value shows success, while code 0 with a
                    // null value, or any nonzero code, goes to showRegisterError.
                    if (userLoginBean.code == 0 && userLoginBean.value != null) {
                        view.showRegisterSuccess(userLoginBean);
                    } else {
                        view.showRegisterError(userLoginBean);
                    }
                }
            }

            @Override public void onDataLoaded(UserLoginBean userLoginBean) {
                if (view != null) {
                    view.showRegisterError(userLoginBean);
                }
            }
        });
    }

    @Override public void detachView() {

    }
}
