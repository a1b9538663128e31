/*
 * Declares the model, presenter and view interfaces for the class schedule: dates with classes,
 * the timetable of one date, review labels and saving a review. Model methods answer through
 * DataCallback, and the view has a separate show and error method for each of these results.
 */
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

public interface ClassScheduleContract {

    interface ClassScheduleModel extends BaseModel {
        /**
         * Lets the caller stop model requests that are still in progress.
         */
        void cancelRequests();

        void loadTableDates(DataCallback<TableDateResult> dataCallback);

        void loadTimetable(String date, DataCallback<TimetableResult> dataCallback);

        void loadCommentLabels(DataCallback<CommentLabelsResult> dataCallback);

        /**
         * A review carries the class, its labels as a single string, an integer score, free text
         * and the ids of the class course and student.
         */
        void saveComment(long classId, String className, String labels, int score, String content, long classCourseId, long studentId, DataCallback<SaveCommentResult> dataCallback);
    }

    interface ClassSchedulePresenter extends BasePresenter {
        /**
         * Loads the dates that have classes.
         */
        void loadTableDates();

        void loadTimetable(String date);

        void loadCommentLabels();

        /**
         * Takes the same values as ClassScheduleModel.saveComment, without the callback.
         */
        void submitComment(long classId, String className, String labels, int score, String content, long classCourseId, long studentId);
    }

    interface ClassScheduleView extends BaseView {
        /**
         * Returns a boolean to the caller rather than showing a result.
         */
        boolean checkLogin();

        void showNoCourse();

        void showCommentSaved();

        void showLoadingDialog();

        void dismissDialog();

        void showCalendar(List<CalendarBean> calendarBeanList);

        void showCalendarError(String failedReason);

        /**
         * Receives one list of schedule entries for a date, while showNoCourse covers the case
         * with none.
         */
        void showTimetable(List<ClassScheduleBean> classScheduleBeanList);

        void showTimetableError(String failedReason);

        /**
         * The review labels arrived.
         */
        void showCommentLabels(MinCommentBean minCommentBean);

        void showDetailError(String failedReason);

        void showCommentSaveError(String message);
    }
}
