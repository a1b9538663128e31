/*
 * Drives the class schedule screen: it loads comment labels, the dates that have classes and the
 * timetable for a chosen date, and it submits a class comment. Each method sends one request
 * through ClassScheduleRemote with an anonymous DataCallback. In that callback, onDataChanged
 * carries a successful response and onDataLoaded a failed one, and they feed local handleSuccess
 * and handleFailure methods that choose the view call. A result counts as success with code 0 and,
 * except for the comment save, a non-null value. detachView cancels the remote's tracked requests
 * and clears the model, so all requests belong before it.
 */
package com.garsalix.studycenter.cache;

import android.text.TextUtils;

import com.garsalix.bean.classschedule.CommentLabelsResult;
import com.garsalix.bean.classschedule.SaveCommentResult;
import com.garsalix.bean.classschedule.TableDateResult;
import com.garsalix.bean.classschedule.TimetableResult;
import com.garsalix.common.base.DataCallback;
import com.garsalix.studycenter.contract.ClassScheduleContract;
import com.garsalix.studycenter.remote.ClassScheduleRemote;

public class ClassSchedulePresenter implements ClassScheduleContract.ClassSchedulePresenter {
    private ClassScheduleContract.ClassScheduleView view;
    private ClassScheduleContract.ClassScheduleModel remote;

    public ClassSchedulePresenter(ClassScheduleContract.ClassScheduleView view) {
        this.view = view;
        this.remote = new ClassScheduleRemote();
    }

    @Override
    public void loadCommentLabels() {

        // The labels feed the comment form, and any failure is reported through showDetailError.
        remote.loadCommentLabels(new DataCallback<CommentLabelsResult>(){

            @Override
            public void onDataLoaded(CommentLabelsResult data) {
                // A failed request shows the detail error with empty text and ignores the response
                // body.
                handleFailure(data);
            }

            @Override
            public void onDataChanged(CommentLabelsResult data) {
                handleSuccess(data);
            }

            public void handleSuccess(CommentLabelsResult data) {
                if(data != null && data.code == 0 && data.value != null){
                    view.showCommentLabels(data.value);
                }else{
                    if(data != null ){
                        // When a body is present, its message is passed on as it is, even when
                        // null.
                        view.showDetailError(data.message);
                    }else {
                        view.showDetailError("");
                    }

                }
            }

            public void handleFailure(CommentLabelsResult data) {
                view.showDetailError("");
            }
        });
    }

    @Override
    public void loadTableDates() {
        // Calendar dates have their own error path, showCalendarError, so a date failure leaves
        // the timetable and comment views alone.
        remote.loadTableDates(new DataCallback<TableDateResult>() {
            @Override
            public void onDataLoaded(TableDateResult data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(TableDateResult data) {
                handleSuccess(data);
            }

            public void handleSuccess(TableDateResult data) {
                if(data != null && data.code == 0 && data.value != null){
                    view.showCalendar(data.value);
                }else{
                    if(data != null ){
                        view.showCalendarError(data.message);
                    }else {
                        view.showCalendarError("");
                    }

                }
            }

            public void handleFailure(TableDateResult data) {
                view.showCalendarError("");
            }
        });
    }

    @Override
    public void loadTimetable(String date) {
        // The loading dialog is shown before the request is sent, and the response dismisses
        // it.
        view.showLoadingDialog();
        // The date string goes to the remote unchanged and fills the timetable URL template.
        remote.loadTimetable(date,new DataCallback<TimetableResult>() {

            @Override
            public void onDataLoaded(TimetableResult data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(TimetableResult data) {
                handleSuccess(data);
            }

            public void handleSuccess(TimetableResult data) {
                // Both handlers dismiss the dialog first, so it closes on every outcome: success,
                // empty list or error.
                if(view != null) {
                    view.dismissDialog();
                    if(data != null && data.code == 0 && data.value != null){
                        // A successful response with an empty list calls showNoCourse instead of
                        // showTimetable.
                        if (data.value.size() > 0) {
                            view.showTimetable(data.value);
                        } else {
                            view.showNoCourse();
                        }
                    }else{
                        // A null body gives an empty message; otherwise the server message is
                        // passed on, and it may be null.
                        view.showTimetableError(data != null ? data.message : "");
                    }
                }
            }

            public void handleFailure(TimetableResult data) {
                if(view != null){
                    view.dismissDialog();
                    // A transport failure closes the dialog and reports a timetable error with
                    // empty text.
                    view.showTimetableError("");
                }
            }
        });
    }

    @Override
    public void submitComment(long classId, String className, String labels, int score, String content, long classCourseId, long studentId){

        // All seven values go to the remote, which adds the session user's id and posts everything
        // as string parameters.
        remote.saveComment(classId, className, labels, score, content, classCourseId, studentId, new DataCallback<SaveCommentResult>() {

            @Override
            public void onDataLoaded(SaveCommentResult data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(SaveCommentResult data) {
                handleSuccess(data);
            }

            public void handleSuccess(SaveCommentResult data) {
                // Saving needs only code 0; the response value is not read.
                if(data != null && data.code == 0 ){
                    view.showCommentSaved();
                }else{
                    // TextUtils.isEmpty treats null and "" alike, so either one falls back to an
                    // explicit empty message.
                    if(data != null && !TextUtils.isEmpty(data.message) ){
                        view.showCommentSaveError(data.message);
                    }else {
                        view.showCommentSaveError("");
                    }
                }
            }

            public void handleFailure(SaveCommentResult data) {
                // A transport failure reports a save error with empty text.
                view.showCommentSaveError("");
            }
        });
    }

    @Override
    public void detachView() {
        // Cancelling before clearing stops the remote's tracked requests from delivering results
        // later, and the null check makes a second detachView call do nothing.
        if(remote != null){
            remote.cancelRequests();
            remote = null;
        }
    }
}
