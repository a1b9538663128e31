/*
 * View contract covering page-state loading, error and hide calls, a loading dialog, and toasts by
 * text or string resource; BaseFragment implements it.
 */
package com.garsalix.common.base;

import android.support.annotation.StringRes;

import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;

public interface BaseView<T> {

    void showPageLoading();

    void showPageError(BaseErrorView.ErrorType type);

    void hidePageStateView();

    void showDialogLoading();

    void hideDialogLoading();

    void showToast(String msg, ToastManager.TOAST_TYPE toastType);

    void showToast(@StringRes int msgId, ToastManager.TOAST_TYPE toastType);
}
