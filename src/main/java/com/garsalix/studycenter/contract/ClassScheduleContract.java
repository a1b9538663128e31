package com.garsalix.studycenter.contract;

import com.garsalix.bean.classschedule.CalendarBean;
import com.garsalix.bean.classschedule.ClassScheduleBean;
import com.garsalix.bean.classschedule.CommentLabelsResult;
import com.garsalix.bean.classschedule.MinCommentBean;
import com.garsalix.bean.classschedule.SaveCommentResult;
import com.garsalix.bean.classschedule.TableDateResult;
import com.garsalix.bean.classschedule.TimetableResult;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.util.List;

/**
 * Groups the model, presenter and view interfaces of the class schedule feature.
 */
public interface ClassScheduleContract {

    interface ClassScheduleModel extends BaseModel {
        void cancelRequests();

        void getTableDates(DataCallback<TableDateResult> dataCallback);

        void getTimetable(String week, DataCallback<TimetableResult> dataCallback);

        void getCommentLabels(DataCallback<CommentLabelsResult> dataCallback);

        /**
         * Takes the same arguments as the presenter's saveComment, plus the callback that receives
         * the SaveCommentResult.
         */
        void saveComment(long coursePackId, String courseType, String classCode, int classId, String description, long minCourseUnitId, long videoSeconds, DataCallback<SaveCommentResult> dataCallback);
    }

    interface ClassSchedulePresenter extends BasePresenter {
        void loadTableDates();

        void loadTimetable(String week);

        void loadCommentLabels();

        /**
         * This method has no callback, so any outcome has to reach the caller some other way, such
         * as through the view's methods.
         */
        void saveComment(long coursePackId, String courseType, String classCode, int classId, String description, long minCourseUnitId, long videoSeconds);
    }

    interface ClassScheduleView extends BaseView {
        void showLoading();

        void hideLoading();

        void showEmptyView();

        boolean isActive();

        void showErrorView();

        void showMinComment(MinCommentBean minCommentBean);

        void showDate(String date);

        void showCalendar(List<CalendarBean> calendarBeanList);

        void showClassSchedule(List<ClassScheduleBean> classScheduleBeanList);

        void showMessage(String msg);

        void showError(String errorMsg);

        void showCommentMessage(String msg);
    }
}
