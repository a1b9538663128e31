/*
 * Declares the view, presenter and model roles for listing class adjustments, choosing a value
 * from a selector list and saving a class change. The presenter methods mirror the model methods,
 * and each model call reports through a DataCallback. The first page of classes goes to
 * showClassList and later pages go to showMoreClasses, each with a hasMore flag.
 */
package com.garsalix.my.contract;

import com.garsalix.bean.my.AdjustChangeListResult;
import com.garsalix.bean.my.AdjustSelectorListResult;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.bean.my.SaveClassChangeRequestBean;
import com.garsalix.bean.my.SaveClassChangeResult;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.util.List;

public interface AdjustClassContract {
    interface AdjustClassView extends BaseView {
        boolean isNetworkUnavailable();
        void showEmptyClassList();
        void hideLoading();
        void showClassList(List<MyClassListBean> list, boolean hasMore);
        void showMoreClasses(List<MyClassListBean> list, boolean hasMore);
        void showSaveResult(SaveClassChangeResult.SaveClassBean saveClassBean);
        void showClassListError(String message);
        void showSelectedValue(AdjustSelectorListResult.ValueBean valueBean);
        void showLoadError(String message);
        void showMessage(String message);
    }

    interface AdjustClassPresenter extends BasePresenter {
        /**
         * Takes the same filters as loadAdjustChangesPaged plus pageNum. The model query takes
         * filterType and filterValue instead, so these two values must come from somewhere other
         * than these arguments.
         */
        void loadAdjustChanges(int chooseOneOrThree, long year, long subjectId, long gradeId, long teacherId, long studentId, int pageIndex, int pageSize, int pageNum, long goLeave);
        void loadAdjustChangesPaged(int chooseOneOrThree, long year, long subjectId, long gradeId, long teacherId, long studentId, int pageIndex, int pageSize, long goLeave);
        void loadAdjustSelector(long teacherId);
        void submitClassChange(SaveClassChangeRequestBean bean);
    }

    interface AdjustClassModel extends BaseModel {
        /**
         * 查询调课列表
         */
        void queryAdjustChanges(int chooseOneOrThree, long year, long subjectId, long gradeId, long teacherId, long studentId, int pageIndex, int pageSize, int filterType, int filterValue, long goLeave, DataCallback<AdjustChangeListResult> callback);

        /**
         * Takes only a teacher id, and its result type carries the ValueBean that
         * showSelectedValue accepts.
         */
        void fetchAdjustSelector(long teacherId, DataCallback<AdjustSelectorListResult> callback);

        /**
         * The result wraps the SaveClassBean type that the view's showSaveResult accepts.
         */
        void saveClassChange(SaveClassChangeRequestBean bean, DataCallback<SaveClassChangeResult> callback);
    }
}
