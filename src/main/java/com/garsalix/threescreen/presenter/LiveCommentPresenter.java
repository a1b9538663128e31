/*
 * Drives the lesson comment flow against CommentRepository: it fetches the live comment state,
 * loads label choices, and submits a comment. fetchLiveComment chains into fetchCommentLabels when
 * the response reports success with value 0; every other result, failures included, goes to
 * showLiveComment. Label loading drops failures silently, and a save counts only when its result
 * value is positive. release forwards to the repository.
 */
package com.garsalix.threescreen.presenter;

import com.garsalix.bean.classschedule.CommentLabelsResult;
import com.garsalix.bean.classschedule.SaveCommentResult;
import com.garsalix.bean.threescreen.LiveComment;
import com.garsalix.common.base.DataCallback;
import com.garsalix.threescreen.contract.LiveCommentContract;
import com.garsalix.threescreen.data.CommentRepository;

public class LiveCommentPresenter implements LiveCommentContract.Presenter {

    private LiveCommentContract.View view;
    private LiveCommentContract.Model model;

    public LiveCommentPresenter(LiveCommentContract.View view) {
        this.view = view;
        model = new CommentRepository();
    }

    @Override
    public void fetchLiveComment(String studentId, long lessonId) {
        model.fetchLiveComment(studentId, lessonId, new DataCallback<LiveComment>() {
            public void handleSuccess(LiveComment data) {
                // With value 0 on a successful response, the labels are requested and
                // showLiveComment is skipped; value 1, a failed flag or null data are shown as
                // they are.
                if (data != null && data.isSuccess() && data.getValue() == 0) {
                    fetchCommentLabels();
                } else {
                    view.showLiveComment(data);
                }
            }

            public void handleFailure(LiveComment data) {
                view.showLiveComment(data);
            }

            @Override
            public void onDataLoaded(LiveComment data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(LiveComment data) {
                handleSuccess(data);
            }
        });
    }

    @Override
    public void fetchCommentLabels() {
        model.fetchCommentLabels(new DataCallback<CommentLabelsResult>() {
            public void handleSuccess(CommentLabelsResult data) {
                // Labels reach the view only when the response is present, successful and has a
                // non-null value field; every other case, and every request error, leaves the view
                // unchanged.
                if (data == null || !data.isSuccess() || data.value == null) {
                    return;
                }
                view.showCommentLabels(data.value);
            }

            public void handleFailure(CommentLabelsResult data) {

            }

            @Override
            public void onDataLoaded(CommentLabelsResult data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(CommentLabelsResult data) {
                handleSuccess(data);
            }
        });
    }

    @Override
    public void submitComment(String studentId, long lessonId, String labelIds, long value, String message, int isSketchUp, String liveRoomId) {
        model.saveComment(studentId, lessonId, labelIds, value, message, isSketchUp, liveRoomId, new DataCallback<SaveCommentResult>() {
            public void handleSuccess(SaveCommentResult data) {
                // A result value of 0 or less counts as failure: e.g. 0 goes to
                // showCommentSaveFailure and 1 goes to showCommentSaved.
                if (data == null || !data.isSuccess() || data.getValue() <= 0) {
                    view.showCommentSaveFailure(data);
                } else {
                    view.showCommentSaved(data);
                }
            }

            public void handleFailure(SaveCommentResult data) {
                // Request errors also go to showCommentSaveFailure, possibly with null data.
                view.showCommentSaveFailure(data);
            }

            @Override
            public void onDataLoaded(SaveCommentResult data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(SaveCommentResult data) {
                handleSuccess(data);
            }
        });
    }

    @Override
    public void release() {
        model.release();
    }
}
