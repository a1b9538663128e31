package com.garsalix.classschedule.contract;

import com.garsalix.bean.classschedule.CalendarBean;
import com.garsalix.bean.classschedule.ClassScheduleBean;
import com.garsalix.bean.classschedule.MinCommentBean;

import java.util.List;

/**
 * 课表契约 of the schedule fragments. The presenter reports through the on* methods; each of them
 * goes on by default to the older name that ClassScheduleFragment implements, so either fragment
 * gets every report by overriding one name of each pair.
 */
public interface ClassScheduleContract {

    interface ClassScheduleView {

        /**
         * The dates that have classes.
         */
        default void onCalendarLoaded(List<CalendarBean> calendarBeans) {
            showCalendarList(calendarBeans);
        }

        /**
         * The dates could not be loaded.
         */
        default void onScheduleError(String message) {
            showDateError(message);
        }

        /**
         * The lessons of the chosen day.
         */
        default void onScheduleLoaded(List<ClassScheduleBean> list) {
            showClassList(list);
        }

        default void onScheduleLoadFailed(String errorMsg) {
            showCourseError(errorMsg);
        }

        /**
         * No lessons on the chosen day.
         */
        default void showEmptyState() {
            showEmptyCourse();
        }

        /**
         * The review labels, for the review dialog.
         */
        default void setComment(MinCommentBean comment) {
            showMinComment(comment);
        }

        /**
         * The review labels could not be loaded.
         */
        default void onCommentError(String message) {
            showLoadFailed(message);
        }

        /**
         * The review was saved: the day's lessons are reloaded.
         */
        default void onCommentSuccess() {
            reloadCourses();
        }

        default void onCommentFailed(String message) {
            showCommentResult(message);
        }

        default void showLoadingDialog() {
            showLoading();
        }

        default void hideLoadingDialog() {
            hideLoading();
        }

        default void showCalendarList(List<CalendarBean> list) {
        }

        default void showDateError(String msg) {
        }

        default void showClassList(List<ClassScheduleBean> list) {
        }

        default void showCourseError(String msg) {
        }

        default void showEmptyCourse() {
        }

        default void showMinComment(MinCommentBean comment) {
        }

        default void showLoadFailed(String msg) {
        }

        default void reloadCourses() {
        }

        default void showCommentResult(String msg) {
        }

        default void showLoading() {
        }

        default void hideLoading() {
        }
    }
}
