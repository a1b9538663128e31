/*
 * Handles the comment a student leaves on a live lesson in three requests: whether a comment is
 * due (LiveComment), the labels to choose from, and saving the chosen labels, score and text. The
 * presenter takes ids from the screen and forwards to the model, which answers through
 * DataCallback. The View's show methods fan each answer out to a display hook and an event hook,
 * both empty by default. Presenter and Model also carry alias names that only forward, and release
 * or destroy end in cancel or release.
 */
package com.garsalix.threescreen.contract;

import com.garsalix.bean.classschedule.CommentLabelsResult;
import com.garsalix.bean.classschedule.MinCommentBean;
import com.garsalix.bean.classschedule.SaveCommentResult;
import com.garsalix.bean.threescreen.LiveComment;
import com.garsalix.common.base.DataCallback;

/**
 * The student's comment on a live lesson: whether one is due, its labels, and saving it.
 */
public interface LiveCommentContract {

    interface Model {
        void requestComment(String sessionLessonId, long productId, DataCallback<LiveComment> callback);

        void requestLabels(DataCallback<CommentLabelsResult> callback);

        /**
         * The label choice travels as one String, checkedLabel, not as a list; the answer is a
         * SaveCommentResult.
         */
        void saveComment(String studentId, long productId, String productName, long classCourseId,
                         String checkedLabel, int score, String content,
                         DataCallback<SaveCommentResult> callback);

        void cancel();

        default void fetchLiveComment(String studentId, long lessonId, DataCallback<LiveComment> callback) {
            requestComment(studentId, lessonId, callback);
        }

        default void fetchCommentLabels(DataCallback<CommentLabelsResult> callback) {
            requestLabels(callback);
        }

        default void release() {
            cancel();
        }
    }

    interface Presenter {
        void fetchLiveComment(String studentId, long lessonId);

        void fetchCommentLabels();

        void submitComment(String studentId, long lessonId, String labelIds, long value, String message,
                           int isSketchUp, String liveRoomId);

        void release();

        /**
         * Asks whether the lesson is due a comment; if so its labels follow.
         */
        default void getCommentLabels(String studentId, long lessonId) {
            // Only fetchLiveComment is called here; fetchCommentLabels stays a separate presenter
            // call.
            fetchLiveComment(studentId, lessonId);
        }

        /**
         * Shares its name with Model.saveComment but not its parameters; this one only forwards to
         * submitComment.
         */
        default void saveComment(String studentId, long lessonId, String labelIds, long value, String message,
                                 int isSketchUp, String liveRoomId) {
            submitComment(studentId, lessonId, labelIds, value, message, isSketchUp, liveRoomId);
        }

        default void destroy() {
            release();
        }
    }

    /**
     * The presenter's calls are passed on to the names the live screens implement.
     */
    interface View {
        default void showLiveComment(LiveComment liveComment) {
            showLiveCommentError(liveComment);
            onLiveCommentFail(liveComment);
        }

        /**
         * The labels arrive as a MinCommentBean, while the label error pair below gets the raw
         * CommentLabelsResult.
         */
        default void showCommentLabels(MinCommentBean labels) {
            showCommentDialog(labels);
            onCommentLabelsSuccess(labels);
        }

        default void showCommentSaved(SaveCommentResult result) {
            showSaveCommentSuccess(result);
            onSaveCommentSuccess(result);
        }

        /**
         * Runs the display hook first, then the event hook, as showCommentSaved does.
         */
        default void showCommentSaveFailure(SaveCommentResult result) {
            showSaveCommentError(result);
            onSaveCommentFail(result);
        }

        default void showLiveCommentError(LiveComment liveComment) {
        }

        default void onLiveCommentFail(LiveComment liveComment) {
        }

        default void showCommentDialog(MinCommentBean labels) {
        }

        default void onCommentLabelsSuccess(MinCommentBean labels) {
        }

        /**
         * No default in View routes to this hook or to onCommentLabelsFail; they run only when
         * called directly.
         */
        default void showCommentLabelsError(CommentLabelsResult result) {
        }

        default void onCommentLabelsFail(CommentLabelsResult result) {
        }

        default void showSaveCommentSuccess(SaveCommentResult result) {
        }

        default void onSaveCommentSuccess(SaveCommentResult result) {
        }

        default void showSaveCommentError(SaveCommentResult result) {
        }

        default void onSaveCommentFail(SaveCommentResult result) {
        }
    }

    /**
     * The comment view as the live screens implement it.
     */
    interface LiveCommentView extends View {
    }
}
