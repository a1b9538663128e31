/*
 * Connects the followed-classes view to AttentionModelImpl and serves as the model's list
 * callback. refresh and loadMore check the session, pass the current user id to the model and ask
 * for the first or next page; onLoadSuccess then replaces or extends the view's list by mode.
 * followCourse and cancelFollowCourse share the requesting flag, so only one follow or unfollow is
 * in flight and further calls are dropped until its reply arrives. detachView cancels every
 * request the model holds.
 */
package com.garsalix.attention.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.garsalix.R;
import com.garsalix.analytics.AnalyticsManager;
import com.garsalix.attention.contract.AttentionContract;
import com.garsalix.attention.model.AttentionModelImpl;
import com.garsalix.bean.LongValueBean;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.common.resource.ResourceHelper;

import java.util.List;

public class AttentionPresenterImpl implements AttentionContract.AttentionPresenter,
        AttentionContract.LoadCallback<List<ClassListBean>> {
    private AttentionContract.AttentionView view;
    private AttentionContract.AttentionModel model;
    private Context context;
    /**
     * True from sending a follow or unfollow request until its success or failure handler runs;
     * both handlers clear it.
     */
    private boolean requesting;

    public AttentionPresenterImpl(AttentionContract.AttentionView view, Context context) {
        this.view = view;
        this.context = context;
        // The model reports list results back to this presenter through LoadCallback.
        this.model = new AttentionModelImpl(this);
    }

    @Override
    public void refresh() {
        if (isLoggedIn()) {
            // The user id is set before every load so the model asks for the current session's
            // user.
            model.setUserId(getUserId());
            model.loadFirstPage();
        } else {
            // Without a login, the loading state is cleared and the network error page is shown
            // before the view is told about the missing login.
            view.hideLoading2();
            view.showPageError(BaseErrorView.ErrorType.NetworkNotAvailable);
            view.onNotLogin();
        }
    }

    @Override
    public void loadMore() {
        if (isLoggedIn()) {
            model.setUserId(getUserId());
            model.loadNextPage();
        } else {
            view.hideLoading2();
            view.showPageError(BaseErrorView.ErrorType.NetworkNotAvailable);
            view.onNotLogin();

        }
    }

    @Override
    public void detachView() {
        model.cancelRequests();
    }

    @Override
    public void followCourse(long courseId) {
        AnalyticsManager.getInstance().onEvent("followCourse");
        if (isLoggedIn()) {
            // While a follow or unfollow is pending, the call does nothing and shows no message.
            if (!requesting) {
                requesting = true;
                model.followCourse(getUserId(), courseId, new ApiResponseCallback<LongValueBean>() {
                    @Override
                    public void onSuccess(LongValueBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onFailure(LongValueBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(LongValueBean response) {
                        requesting = false;
                        // Reads a per-user preference keyed by the user id followed by
                        // key_attention_class. When it is empty the follow dialog is shown;
                        // otherwise a centred reminder toast is shown.
                        String value = (String) SharedPrefUtil.getValue(context, Session.initInstance()
                                .getUserInfo().userId + "key_attention_class", "");
                        if (TextUtils.isEmpty(value)) {
                            DialogUtils.showAttentionClassDialog(context);
                        } else {
                            ToastManager.getInstance().showToastCenter(context,
                                    ResourceHelper.getString(R.string.online_class_detail_remind_toast),
                                    ToastManager.TOAST_TYPE.DEFAULT);
                        }
                        // The model reports success only for a value above zero, and that value is
                        // handed to the view as the class id.
                        view.onFollowSuccess(response.value);
                    }

                    public void handleFailure(LongValueBean response) {
                        requesting = false;
                        showMessage(ResourceHelper.getString(R.string.online_class_detail_remind_toast_fail));
                    }
                });
            }
        } else {
            view.onNotLogin();
        }
    }

    @Override
    public void cancelFollowCourse(final long classId, final long courseId) {
        AnalyticsManager.getInstance().onEvent("cancelFollowCourse");
        if (isLoggedIn()) {
            if (!requesting) {
                requesting = true;
                model.cancelFollow(classId, new ApiResponseCallback<LongValueBean>() {
                    @Override
                    public void onSuccess(LongValueBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onFailure(LongValueBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(LongValueBean response) {
                        requesting = false;
                        // The view gets the ids the caller passed in, not anything from the reply.
                        view.onCancelFollowSuccess(classId, courseId);
                    }

                    public void handleFailure(LongValueBean response) {
                        requesting = false;
                        // After useMyAttentionFailureText, the my-attention failure text is shown
                        // instead of the class-detail one.
                        if (useMyAttentionText) {
                            showMessage(ResourceHelper.getString(R.string.my_attention_cancel_fail));
                        } else {
                            showMessage(ResourceHelper.getString(
                                    R.string.online_class_detail_cancel_remind_toast_fail));
                        }
                    }
                });
            }
        } else {
            view.onNotLogin();
        }
    }

    private long getUserId() {
        final UserInfoDetail mUserInfo = Session.initInstance().getUserInfo();
        // Falls back to 0 when the session holds no user info.
        return mUserInfo == null ? 0 : mUserInfo.userId;
    }

    private boolean isLoggedIn() {
        return Session.initInstance().isLogin();
    }

    @Override
    public void onLoadSuccess(List<ClassListBean> data, @AttentionContract.LoadMode int loadMode) {
        // A refresh replaces the shown list; any other mode appends the new page.
        if (loadMode == AttentionContract.MODE_REFRESH) {
            view.showClassList(data);
        } else {
            view.appendClassList(data);
        }
    }

    @Override
    public void onLoadError(int code, String message, @AttentionContract.LoadMode int loadMode) {
        // The message is empty when the reply had none.
        view.showToast(message, ToastManager.TOAST_TYPE.ERROR);
        view.hideLoading2();
        // Only a failed refresh shows the error page, so a failed load-more leaves the list
        // already shown in place.
        if (loadMode == AttentionContract.MODE_REFRESH) {
            view.showPageError(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
    }

    private void showMessage(String message) {
        // Centred toast in the default style, used for the follow and unfollow results.
        ToastManager.getInstance().showToastCenter(context, message, ToastManager.TOAST_TYPE.DEFAULT);
    }

    // Selects which failure message is shown when cancelling a follow
    private boolean useMyAttentionText = false;

    /**
     * Only switches the failure message. It is never reset here.
     */
    public void useMyAttentionFailureText() {
        useMyAttentionText = true;
    }
}
