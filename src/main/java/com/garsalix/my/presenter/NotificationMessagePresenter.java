package com.garsalix.my.presenter;

import com.garsalix.bean.my.NotificationMessageListBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.my.contract.NotificationContract;
import com.garsalix.my.model.NotificationModel;

/**
 * 消息主页
 */

public class NotificationMessagePresenter implements NotificationContract.NotificationPresenter {

    private NotificationContract.NotificationView view;

    private NotificationContract.NotificationModel model;

    public NotificationMessagePresenter(NotificationContract.NotificationView view) {
        this.view = view;
        model = new NotificationModel();
    }

    @Override
    public void loadNotifications(int page) {
        // loadNotifications and refreshNotifications both load the given page, and
        // loadNotifications shows loading first.
        view.showLoading();
        fetchMessages(page);
    }

    @Override
    public void refreshNotifications(int page) {
        fetchMessages(page);
    }


    @Override
    public void loadMoreNotifications(int page) {
        model.fetchNotifications(page, new ApiResponseCallback() {
            @Override
            public void onFailure(Object o) {
                NotificationMessageListBean bean = (NotificationMessageListBean) o;
                view.finishRefresh();
                view.finishLoadMore(false);
            }

            @Override
            public void onSuccess(Object o) {
                NotificationMessageListBean bean = (NotificationMessageListBean) o;
                view.finishLoadMore(false);
                // A successful bean without value passes a null list, which the view treats as
                // the last page.
                if (bean.isSuccess()) {
                    view.showMoreNotifications(bean.value != null ? bean.value.list : null);
                }
            }
        });
    }

    /**
     * 获取消息列表的数据
     *
     * @param page
     */
    private void fetchMessages(int page) {
        model.fetchNotifications(page, new ApiResponseCallback() {
            @Override
            public void onFailure(Object o) {
                NotificationMessageListBean bean = (NotificationMessageListBean) o;
                view.finishRefresh();
                view.finishLoadMore(false);
                view.showErrorPage();
            }

            @Override
            public void onSuccess(Object o) {
                NotificationMessageListBean bean = (NotificationMessageListBean) o;
                view.finishRefresh();
                // Load-more is finished on every reply, before the result is checked.
                view.finishLoadMore(false);
                if (bean.isSuccess()) {
                    if (bean.value != null && bean.value.list != null && bean.value.list.size() > 0) {
                        // Every non-empty reply calls showContent before showing the rows. An
                        // empty list shows the empty page, and a failure code the error page.
                        view.showContent();
                        view.showNotifications(bean.value.list);
                    } else {
                        view.showEmptyPage();
                    }

                } else {
                    view.showErrorPage();
                }

            }
        });
    }


    private String getString2(int resId) {
        return this.view.getContext().getResources().getString(resId);
    }
}
