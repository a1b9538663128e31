/*
 * Loads the first-level selection conditions from a FirstLevelConditionRemote and moves the view
 * through loading, content, empty, or close-with-toast states. loadConditions shows loading before
 * the request starts. The ApiResponseCallback then picks the outcome from the size of the reply's
 * value list or, on failure, from the reply's message.
 */
package com.garsalix.my.presenter;

import android.text.TextUtils;

import com.garsalix.R;
import com.garsalix.bean.selectclass.FirstLevelCondition;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.util.ToastManager;
import com.garsalix.my.contract.FirstLevelConditionContract;
import com.garsalix.my.model.FirstLevelConditionRemote;

/**
 * 一级选择显示
 */

public class FirstLevelConditionPresenter implements FirstLevelConditionContract.FirstLevelConditionPresenter {

    private FirstLevelConditionContract.FirstLevelConditionView view;

    private FirstLevelConditionRemote model;

    public FirstLevelConditionPresenter(FirstLevelConditionContract.FirstLevelConditionView view) {
        this.view = view;
        this.model = new FirstLevelConditionRemote();
    }

    @Override
    public void loadConditions() {
        // Loading is shown before the request starts. hideLoading is only called on the non-empty
        // path below, so an empty reply goes straight to showEmpty.
        this.view.showLoading();
        model.fetchFirstLevelConditions(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                FirstLevelCondition firstLevelCondition = (FirstLevelCondition) o;
                // A list of size zero shows the empty state. Any other size hides loading and
                // hands the whole bean, not just its list, to showConditions.
                if (firstLevelCondition.value.size() == 0) {
                    view.showEmpty();
                } else {
                    view.hideLoading();
                    view.showConditions(firstLevelCondition);
                }

            }

            @Override
            public void onFailure(Object o) {
                FirstLevelCondition firstLevelCondition = (FirstLevelCondition) o;
                // The page is closed first. An error toast then carries the server message when
                // one is present, or else the app's no-internet string read through the view's
                // context. A null bean also takes that fallback.
                view.closePage();
                if (firstLevelCondition != null && !TextUtils.isEmpty(
                        firstLevelCondition.message)) {
                    view.showToast(ToastManager.TOAST_TYPE.ERROR,
                            firstLevelCondition.message);
                } else {
                    view.showToast(ToastManager.TOAST_TYPE.ERROR,
                            view.getContext().getResources().getString(R.string.no_internet_available));
                }

            }
        });
    }
}
