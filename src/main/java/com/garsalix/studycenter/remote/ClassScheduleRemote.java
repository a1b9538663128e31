/*
 * Builds and sends the signed requests behind the class schedule screen: comment labels, class
 * dates, one day's timetable and saving a comment. Each method stores its request in a field
 * before enqueueing it, so cancelRequests can cancel the most recent request of each kind. A new
 * call of the same kind replaces the stored request without cancelling it. Network success is
 * forwarded to the caller's onDataChanged, and failure to onDataLoaded.
 */
package com.garsalix.studycenter.remote;

import com.garsalix.bean.classschedule.CommentLabelsResult;
import com.garsalix.bean.classschedule.SaveCommentResult;
import com.garsalix.bean.classschedule.TableDateResult;
import com.garsalix.bean.classschedule.TimetableResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.studycenter.contract.ClassScheduleContract;

import java.util.HashMap;

public class ClassScheduleRemote implements ClassScheduleContract.ClassScheduleModel {
    /**
     * The four fields each hold the last request of one kind, and each stays null until that kind
     * is first sent.
     */
    private SignedClassRequest tableDateRequest;
    private SignedClassRequest timetableRequest;
    private SignedMapClassRequest saveCommentRequest;
    private SignedClassRequest labelsRequest;

    public ClassScheduleRemote() {
    }

    @Override
    public void loadCommentLabels(final DataCallback<CommentLabelsResult> callback) {
        // The labels endpoint takes no parameters, unlike the user-specific endpoints below.
        labelsRequest = new SignedClassRequest(ApiEndpoints.getCommentLabelsUrl, CommentLabelsResult.class);
        labelsRequest.setTag(this).enqueue(new ApiResponseCallback<CommentLabelsResult>() {
            @Override
            public void onSuccess(CommentLabelsResult data) {
                callback.onDataChanged(data);
            }

            @Override
            public void onFailure(CommentLabelsResult data) {
                callback.onDataLoaded(data);
            }
        });
    }

    @Override
    public void loadTableDates(final DataCallback<TableDateResult> callback) {
        // Dates are looked up for the session user, so user info must be loaded before this call.
        String url = String.format(ApiEndpoints.listTimetableDateUrl, Session.initInstance().getUserInfo().userId);
        tableDateRequest = new SignedClassRequest(url, TableDateResult.class);

        tableDateRequest.setTag(this).enqueue(new ApiResponseCallback<TableDateResult>() {
            @Override
            public void onSuccess(TableDateResult data) {
                callback.onDataChanged(data);
            }

            @Override
            public void onFailure(TableDateResult data) {
                callback.onDataLoaded(data);
            }
        });
    }

    @Override
    public void loadTimetable(String date, final DataCallback<TimetableResult> callback) {
        // The template takes the user id and then the date, in that order.
        String url = String.format(ApiEndpoints.listTimetableUrl, Session.initInstance().getUserInfo().userId, date);
        timetableRequest = new SignedClassRequest(url, TimetableResult.class);

        timetableRequest.setTag(this).enqueue(new ApiResponseCallback<TimetableResult>() {
            @Override
            public void onSuccess(TimetableResult data) {
                callback.onDataChanged(data);
            }

            @Override
            public void onFailure(TimetableResult data) {
                callback.onDataLoaded(data);
            }
        });
    }

    @Override
    public void saveComment(long classId, String className, String labels, int score, String content, long classCourseId, long studentId,
                                       final DataCallback<SaveCommentResult> callback) {
        // Every value is sent as a string, so numbers are joined onto ""; for example, score 5
        // becomes "5".
        HashMap<String, String> params = new HashMap();
        // The user id comes from the session, not from the caller, while studentId is the value
        // the caller passed.
        params.put("userId", "" + Session.initInstance().getUserInfo().userId);
        params.put("classId", "" + classId);
        // className, labels and content are put in as given, null included.
        params.put("className", className);
        params.put("labels", labels);
        params.put("score", "" + score);
        params.put("content", content);
        params.put("classCourseId", "" + classCourseId);
        params.put("studentId", "" + studentId);

        // Comments go through SignedMapClassRequest with a parameter map, unlike the requests
        // built from URL templates.
        saveCommentRequest = new SignedMapClassRequest(ApiEndpoints.saveCommentUrl, SaveCommentResult.class);
        saveCommentRequest.setTag(this).withParams(params).enqueue(new ApiResponseCallback<SaveCommentResult>() {
            @Override
            public void onSuccess(SaveCommentResult data) {
                callback.onDataChanged(data);
            }

            @Override
            public void onFailure(SaveCommentResult data) {
                callback.onDataLoaded(data);
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Each field is checked separately because any kind may never have been sent. The fields
        // are not cleared after cancelling, so a second call cancels the same requests again.
        if (saveCommentRequest != null) {
            saveCommentRequest.cancel();
        }
        if (timetableRequest != null) {
            timetableRequest.cancel();
        }
        if (tableDateRequest != null) {
            tableDateRequest.cancel();
        }
        if (labelsRequest != null) {
            labelsRequest.cancel();
        }
    }
}
