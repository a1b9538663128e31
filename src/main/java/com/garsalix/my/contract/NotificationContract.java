/*
 * Declares the roles for the notification message list. The view, presenter and model stand apart
 * from the common base types, and the view supplies its own Context. The model fetches either one
 * page or all messages. The view gets the first page and later pages through separate calls, with
 * distinct empty, error and content states.
 */
package com.garsalix.my.contract;

import android.content.Context;

import com.garsalix.bean.my.NotificationMessageBean;
import com.garsalix.bean.my.NotificationMessageListBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.util.ToastManager;

import java.util.List;

/**
 * 通知消息 契约
 */
public interface NotificationContract {

  interface NotificationView {
    void showLoading();
    void showNotifications(List<NotificationMessageBean> beans);
    void showMoreNotifications(List<NotificationMessageBean> beans);
    void finishLoadMore(boolean visible);
    void showToast(ToastManager.TOAST_TYPE type, String message);
    void finishRefresh();
    Context getContext();
    void showEmptyPage();
    void showErrorPage();
    void showContent();
  }

  interface NotificationPresenter {
    void loadMoreNotifications(int page);
    /**
     * Shows the loading page, then loads the given page.
     */
    void loadNotifications(int page);
    /**
     * Takes a page number, like the other two load calls.
     */
    void refreshNotifications(int page);
  }

  interface NotificationModel {
    void fetchNotifications(int page, ApiResponseCallback<NotificationMessageListBean> callback);
    void fetchAllNotifications(ApiResponseCallback<NotificationMessageListBean> callback);
  }

}
