/*
 * Serves the recorded-lesson player. The presenter asks the data source for play authorisation,
 * video tokens and progress uploads, and submits a study record. It also runs the error-book flow:
 * tags, screenshot upload, course anchors, relocation and saving a note. Each data-source request
 * answers through a DataCallback. Most results reach the screen through show methods that forward
 * one to one to abstract on-methods the screen must implement. The two record-submission hooks are
 * the only results with empty defaults, so a screen can leave them out.
 */
package com.garsalix.threescreen.contract;

import com.garsalix.bean.CommonBean;
import com.garsalix.bean.errorbook.ErrorNoteCreateRequestBean;
import com.garsalix.bean.errorbook.ErrorNoteDetailResponseData;
import com.garsalix.bean.errorbook.ErrorNoteUploadedFile;
import com.garsalix.bean.errorbook.WrongTopicAddBean;
import com.garsalix.bean.errorbook.WrongTopicCourseAnchorsBean;
import com.garsalix.bean.errorbook.WrongTopicRelocationBean;
import com.garsalix.bean.errorbook.WrongTopicTagsBean;
import com.garsalix.bean.errorbook.WrongTopicUploadBean;
import com.garsalix.bean.player.AuthUserData;
import com.garsalix.bean.player.TapedVideoAuth;
import com.garsalix.bean.player.VideoProgressBlock;
import com.garsalix.bean.player.VideoProgressData;
import com.garsalix.bean.player.VideoTokensData;
import com.garsalix.common.base.DataCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Playing a recorded lesson: authorisation, progress reports, study record and the error book
 * (wrong topics marked on the video).
 */
public interface PlayRecordContract {

    interface ThreeScreenDataSourceContract {
        /**
         * authToken is a String while the ids are longs; the answer is the same AuthUserData type
         * the JoinContract model returns.
         */
        void requestAuthUser(long studentUid, long classId, String authToken, DataCallback<AuthUserData> callback);

        void fetchCommonBean(String id, int type, String studentUid, DataCallback<CommonBean> callback);

        /**
         * Takes the watched spans as one ArrayList of VideoProgressBlock, while the presenter
         * receives spans one at a time through addProgressBlock.
         */
        void uploadVideoProgress(long csid, ArrayList<VideoProgressBlock> progress, long prid, String psn, long psnm,
                                 String rpToken, long trid, DataCallback<VideoProgressData> callback);

        void createErrorNote(ErrorNoteCreateRequestBean request, DataCallback<ErrorNoteDetailResponseData> callback);

        void fetchVideoTokens(DataCallback<VideoTokensData> callback);

        void fetchTopicTags(DataCallback<WrongTopicTagsBean> callback);

        void fetchCourseAnchors(String courseId, DataCallback<WrongTopicCourseAnchorsBean> callback);

        void relocateWrongTopic(String topicId, long shotTime, DataCallback<WrongTopicRelocationBean> callback);

        void uploadWrongTopicImages(String fileName, List<File> images, DataCallback<WrongTopicUploadBean> callback);

        /**
         * Image URLs go as one String, imageUrlStr, while the tags go as a list of
         * WrongTopicTagsBean.Types.
         */
        void addWrongTopic(boolean isPublic, String studentUid, String courseOrderCode, String planId,
                           String chapterCode, String courseId, String wrongTopicId, long questionTime,
                           String imageUrlStr, List<WrongTopicTagsBean.Types> tagParamList,
                           String questionDescContent, String questionSource, String difficulty,
                           DataCallback<WrongTopicAddBean> callback);
    }

    interface PlayRecordPresenter {
        void requestPlayAuth(long lessonId, long studentId);

        /**
         * Has the same parameters as requestPlayAuth; the two differ only in what the presenter
         * does, which this interface does not fix.
         */
        void requestPlayAuthSecondary(long lessonId, long studentId);

        void submitStudyRecord(String id, int videoType, String studentId);

        void syncVideoProgress(long recordId, long studentId, String videoId, long currPosition);

        void requestVideoTokens(long recordId, long studentId, long currPosition);

        /**
         * Takes int bounds, while the positions elsewhere here (currPosition, shotTime) are longs.
         */
        void addProgressBlock(int start, int end);

        void queryVideoRecord(long recordId);

        void release();

        /**
         * The tags and the screenshot bean travel with the video, course and subject ids. The note
         * type, ErrorNoteDetailResponseData, is what showErrorNoteSaved and showErrorNoteFailed
         * take.
         */
        void submitErrorNote(boolean dnsAnalyse, String videoId, String videoType, String subjectId, String courseId,
                             String playType, String subjectName, long shotTime, String cardId,
                             List<WrongTopicTagsBean.Types> types, String dn, String authCause, String goodsId,
                             ErrorNoteCreateRequestBean.ScreenshotsBean bean);

        void requestWrongTopicAnchors(String courseId);

        void cancelRelocation(String courseId, long cardId);

        /**
         * The view's upload callbacks get the tag list back beside the uploaded file, so a screen
         * can tell which tags an upload belongs to.
         */
        void uploadScreenshots(List<WrongTopicTagsBean.Types> selectedTags, List<File> tagFiles);

        void requestWrongTopicRelocation(String cardId, long anchorId);

        void requestWrongTopicTags();

        /**
         * Loads what the wrong-topic marking of the video needs: the tags to mark with.
         */
        default void queryVideoRecordWrong() {
            // Loads only the tags; anchors come from requestWrongTopicAnchors, a separate call.
            requestWrongTopicTags();
        }
    }

    /**
     * The presenter's calls are passed on to the names the recorded-lesson screen implements.
     */
    interface PlayRecordView {
        void onVideoAuthReady(TapedVideoAuth videoData, int videoCurrentPosition, String videoPathFromServer);

        void onLoadError(String url);

        /**
         * No default below forwards to this or to showNetworkError; each is called by its own
         * name.
         */
        void sendDanmaku(String message);

        void showNetworkError();

        void onErrorNoteDetailSuccess(ErrorNoteDetailResponseData errorNoteDetail);

        void onErrorNoteDetailFailure(ErrorNoteDetailResponseData errorNoteDetail);

        void onWrongTopicTagsLoaded(WrongTopicTagsBean wrongTopicTagsBean);

        void onWrongTopicTagsFailure(WrongTopicTagsBean wrongTopicTagsBean);

        void onErrorNoteImageUploaded(List<WrongTopicTagsBean.Types> tags, ErrorNoteUploadedFile uploadedFile);

        /**
         * Unlike the other results, this failure has no show default forwarding to it.
         */
        void onOtherErrorNoteImageUploadFailure(List<WrongTopicTagsBean.Types> tags, ErrorNoteUploadedFile uploadedFile);

        void onRelocationSuccess(WrongTopicRelocationBean relocationBean);

        void onRelocationFailure(WrongTopicRelocationBean relocationBean);

        void onCourseAnchorsLoaded(WrongTopicCourseAnchorsBean data);

        void onCourseAnchorsFailure(WrongTopicCourseAnchorsBean data);

        default void showVideoAuth(TapedVideoAuth videoData, int videoCurrentPosition, String videoPathFromServer) {
            onVideoAuthReady(videoData, videoCurrentPosition, videoPathFromServer);
        }

        /**
         * null when the request itself failed.
         */
        default void showAuthError(String message) {
            // The message lands in onLoadError's parameter, which is named url.
            onLoadError(message);
        }

        /**
         * Empty by default, so a screen that does not override it ignores a submitted record; the
         * id is passed as given.
         */
        default void onRecordSubmitted(String id) {
        }

        default void onRecordFailed() {
        }

        default void showErrorNoteSaved(ErrorNoteDetailResponseData data) {
            onErrorNoteDetailSuccess(data);
        }

        default void showErrorNoteFailed(ErrorNoteDetailResponseData data) {
            onErrorNoteDetailFailure(data);
        }

        default void showAnchors(WrongTopicCourseAnchorsBean data) {
            onCourseAnchorsLoaded(data);
        }

        default void showAnchorsError(WrongTopicCourseAnchorsBean data) {
            onCourseAnchorsFailure(data);
        }

        default void showRelocation(WrongTopicRelocationBean data) {
            onRelocationSuccess(data);
        }

        default void showRelocationError(WrongTopicRelocationBean data) {
            onRelocationFailure(data);
        }

        default void showWrongTopicTags(WrongTopicTagsBean data) {
            onWrongTopicTagsLoaded(data);
        }

        default void showWrongTopicTagsError(WrongTopicTagsBean data) {
            onWrongTopicTagsFailure(data);
        }
    }
}
