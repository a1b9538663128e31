/*
 * Defines the parts of the followed-classes screen. A model sends follow, unfollow and paged list
 * requests. A presenter checks login and drives the model. A view shows the lists and results.
 * List results travel back through LoadCallback together with the mode that started them, so the
 * receiver can tell a refresh from an appended page.
 */
package com.garsalix.attention.contract;

import com.garsalix.bean.LongValueBean;
import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface AttentionContract {
    /**
     * Load modes passed with each list request and echoed back in LoadCallback. A refresh replaces
     * the shown list and load more appends to it.
     */
    int MODE_REFRESH = 0;
    int MODE_LOAD_MORE = 1;

    /**
     * Marks int parameters that carry MODE_REFRESH or MODE_LOAD_MORE. It is kept in source only.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadMode {
    }

    interface LoadCallback<T> {
        void onLoadSuccess(T data, @LoadMode int loadMode);

        void onLoadError(int code, String message, @LoadMode int loadMode);
    }

    interface AttentionModel extends BaseModel {
        void setUserId(long userId);

        void followCourse(long userId, long courseId,
                          ApiResponseCallback<LongValueBean> callback);

        void cancelFollow(long classId,
                          ApiResponseCallback<LongValueBean> callback);

        void loadFirstPage();

        void loadNextPage();

        void cancelRequests();
    }

    interface AttentionPresenter extends BasePresenter {
        void refresh();

        void loadMore();

        void followCourse(long courseId);

        void cancelFollowCourse(long classId, long courseId);
    }

    interface AttentionView extends BaseView {
        void onNotLogin();

        void onFollowSuccess(long classId);

        void onCancelFollowSuccess(long classId, long courseId);

        void showClassList(List<ClassListBean> classList);

        void hideLoading2();

        void appendClassList(List<ClassListBean> classList);

    }

    /**
     * The class detail screens name the same follow/unfollow view this way.
     */
    interface FollowView extends AttentionView {
    }
}
