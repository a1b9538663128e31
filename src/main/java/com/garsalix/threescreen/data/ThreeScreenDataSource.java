/*
 * Sends the three-screen playback and wrong-topic network requests built from ApiEndpoints URLs,
 * and hands each result to a DataCallback. Requests without a body go through SignedClassRequest,
 * and those with a JSON body or files go through SignedMapClassRequest. Each of these requests is
 * tagged with this instance; a response is routed to onDataChanged and an error to onDataLoaded.
 * The progress and error-note posts wrap their payload in one envelope: tsrp in epoch seconds, the
 * payload under rqbd, empty rqds and rqed strings, and ver 1. Auth-user lookups are passed to an
 * AuthUserRepository created along with this source.
 */
package com.garsalix.threescreen.data;

import android.net.Uri;

import com.google.gson.Gson;
import com.garsalix.bean.CommonBean;
import com.garsalix.bean.errorbook.ErrorNoteCreateRequestBean;
import com.garsalix.bean.errorbook.ErrorNoteDetailResponseData;
import com.garsalix.bean.errorbook.WrongTopicAddBean;
import com.garsalix.bean.errorbook.WrongTopicCourseAnchorsBean;
import com.garsalix.bean.errorbook.WrongTopicRelocationBean;
import com.garsalix.bean.errorbook.WrongTopicTagsBean;
import com.garsalix.bean.errorbook.WrongTopicUploadBean;
import com.garsalix.bean.player.AuthUserData;
import com.garsalix.bean.player.VideoProgressBlock;
import com.garsalix.bean.player.VideoProgressData;
import com.garsalix.bean.player.VideoTokensData;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.threescreen.contract.PlayRecordContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreeScreenDataSource implements PlayRecordContract.ThreeScreenDataSourceContract {

    /**
     * Created in the constructor and used only by requestAuthUser.
     */
    private AuthUserRepository remote;

    public ThreeScreenDataSource() {
        remote = new AuthUserRepository();
    }

    /**
     * String.format inserts the course id into the anchors URL template as given, with no
     * encoding, so the id must already be URL-safe.
     */
    public String buildCourseUrl(String courseRID) {
        return String.format(ApiEndpoints.listWrongTopicAnchorsUrl, courseRID);
    }

    /**
     * The template receives studentUid, type and the encoded id in that order, so the format
     * arguments must keep this sequence.
     */
    public String buildTopicUrl(String id, int type, String studentUid) {
        // Only the id is percent-encoded, e.g. "a b/c" becomes "a%20b%2Fc"; studentUid and type go
        // into the URL unchanged.
        String encryptedId = Uri.encode(id);
        return String.format(ApiEndpoints.bulletScreenUrl, studentUid, type, encryptedId);
    }

    @Override
    public void requestAuthUser(long studentUid, long classId, final String authToken, final DataCallback<AuthUserData> callback) {
        // Delegates with all arguments unchanged; how the callback is driven is up to
        // AuthUserRepository.
        remote.requestAuthUser(studentUid, classId, authToken, callback);
    }

    @Override
    public void fetchCommonBean(String id, int type, String studentUid, final DataCallback<CommonBean> callback) {
        String url = buildTopicUrl(id, type, studentUid);
        new SignedClassRequest<>(url, CommonBean.class)
                .setTag(this)
                .execute(new ApiResponseCallback<CommonBean>() {
                    @Override
                    public void handleResponse(CommonBean data) {
                        handleSuccess(data);
                    }

                    @Override
                    public void handleError(CommonBean data) {
                        handleFailure(data);
                    }

                    public void handleSuccess(CommonBean data) {
                        callback.onDataChanged(data);
                    }

                    public void handleFailure(CommonBean data) {
                        callback.onDataLoaded(data);
                    }
                });
    }

    @Override
    public void uploadVideoProgress(long csid, ArrayList<VideoProgressBlock> progress, long prid, String psn, long psnm, String rpToken, long trid, final DataCallback<VideoProgressData> callback) {
        JSONObject requestBean = new JSONObject();
        try {
            // rptsd is the payload placed under rqbd: the course, record and session identifiers
            // plus the report token under the key rptk.
            JSONObject rptsd = new JSONObject();
            rptsd.put("csid", csid);
            rptsd.put("prid", prid);
            rptsd.put("psn", psn);
            rptsd.put("psnm", psnm);
            rptsd.put("rptk", rpToken);
            rptsd.put("trid", trid);
            JSONArray array = new JSONArray();
            // Each block becomes an object with prs and pre, kept in list order, so the server
            // receives the ranges in the order the caller collected them.
            for(VideoProgressBlock block : progress){
                JSONObject item = new JSONObject();
                item.put("prs", block.prs);
                item.put("pre", block.pre);
                array.put(item);
            }
            rptsd.put("prgs", array);
            // Integer division turns milliseconds into whole seconds, e.g. 12,345 ms gives a tsrp
            // of 12.
            requestBean.put("tsrp", System.currentTimeMillis() / 1000);
            requestBean.put("rqbd", rptsd);
            requestBean.put("rqds", "");
            requestBean.put("rqed", "");
            requestBean.put("ver", 1);

            // The request is built only after every put has succeeded; if a put throws
            // JSONException, the catch below just prints it and neither callback method runs, so
            // the caller gets no answer.
            new SignedMapClassRequest<>(ApiEndpoints.videoProgressUrl, VideoProgressData.class)
                    .setTag(this)
                    .setBody(requestBean)
                    .execute(new ApiResponseCallback<VideoProgressData>() {
                        @Override
                        public void handleResponse(VideoProgressData data) {
                            handleSuccess(data);
                        }

                        @Override
                        public void handleError(VideoProgressData data) {
                            handleFailure(data);
                        }

                        public void handleSuccess(VideoProgressData data) {
                            callback.onDataChanged(data);
                        }

                        public void handleFailure(VideoProgressData data) {
                            callback.onDataLoaded(data);
                        }
                    });
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    @Override
    public void createErrorNote(ErrorNoteCreateRequestBean errorNoteCreateRequestBean, final DataCallback<ErrorNoteDetailResponseData> callback) {
        // The mark is saved at the wrong topic's location in the course, in the request wrapper
        // of the wrong-topic service.
        try {
            JSONObject requestBean = new JSONObject();
            requestBean.put("tsrp", System.currentTimeMillis() / 1000);
            // Gson turns the bean into a JSON string, which is reparsed into a JSONObject so it
            // can sit inside the org.json envelope as rqbd.
            requestBean.put("rqbd", new JSONObject(new Gson().toJson(errorNoteCreateRequestBean)));
            requestBean.put("rqds", "");
            requestBean.put("rqed", "");
            requestBean.put("ver", 1);
            // The course id from the same bean fills the location URL template; the result goes
            // straight to onDataChanged or onDataLoaded, and a JSONException from the reparse
            // skips the request with no callback.
            new SignedMapClassRequest<>(String.format(ApiEndpoints.wrongTopicLocationUrl, errorNoteCreateRequestBean.getCourseId()), ErrorNoteDetailResponseData.class)
                    .setTag(this)
                    .setBody(requestBean)
                    .execute(new ApiResponseCallback<ErrorNoteDetailResponseData>() {
                        @Override
                        public void handleResponse(ErrorNoteDetailResponseData data) {
                            callback.onDataChanged(data);
                        }

                        @Override
                        public void handleError(ErrorNoteDetailResponseData data) {
                            callback.onDataLoaded(data);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchVideoTokens(final DataCallback<VideoTokensData> callback) {
        // Takes no arguments; VideoProgressPresenter reads rptk and psnm from the rpbd of this
        // response.
        new SignedClassRequest<>(ApiEndpoints.videoTokensUrl, VideoTokensData.class)
                .setTag(this)
                .execute(new ApiResponseCallback<VideoTokensData>() {
                    @Override
                    public void handleResponse(VideoTokensData data) {
                        handleSuccess(data);
                    }

                    @Override
                    public void handleError(VideoTokensData data) {
                        handleFailure(data);
                    }

                    public void handleSuccess(VideoTokensData data) {
                        callback.onDataChanged(data);
                    }

                    public void handleFailure(VideoTokensData data) {
                        callback.onDataLoaded(data);
                    }
                });
    }

    @Override
    public void fetchTopicTags(DataCallback<WrongTopicTagsBean> tagsCallback) {

    }

    @Override
    public void fetchCourseAnchors(String courseId, final DataCallback<WrongTopicCourseAnchorsBean> callback) {
        // The course id is placed in the URL unencoded by buildCourseUrl; results route to
        // onDataChanged or onDataLoaded.
        String url = buildCourseUrl(courseId);
        new SignedClassRequest<>(url, WrongTopicCourseAnchorsBean.class)
                .setTag(this)
                .execute(new ApiResponseCallback<WrongTopicCourseAnchorsBean>() {
                    @Override
                    public void handleResponse(WrongTopicCourseAnchorsBean data) {
                        handleSuccess(data);
                    }

                    @Override
                    public void handleError(WrongTopicCourseAnchorsBean data) {
                        handleFailure(data);
                    }

                    public void handleSuccess(WrongTopicCourseAnchorsBean data) {
                        callback.onDataChanged(data);
                    }

                    public void handleFailure(WrongTopicCourseAnchorsBean data) {
                        callback.onDataLoaded(data);
                    }
                });
    }

    @Override
    public void relocateWrongTopic(String topicId, long shotTime, final DataCallback<WrongTopicRelocationBean> callback) {
        JSONObject requestBean = new JSONObject();
        try {
            JSONObject rptsd = new JSONObject();
            // shotTime is passed through as the caller's long value, with no unit conversion here.
            rptsd.put("topicId", topicId);
            rptsd.put("shotTime", shotTime);

            requestBean.put("tsrp", System.currentTimeMillis() / 1000);
            requestBean.put("rqbd", rptsd);
            requestBean.put("rqds", "");
            requestBean.put("rqed", "");
            requestBean.put("ver", 1);

            // Results route like the other calls, response to onDataChanged and error to
            // onDataLoaded.
            new SignedMapClassRequest<>(ApiEndpoints.wrongTopicRelocationUrl, WrongTopicRelocationBean.class)
                    .setTag(this)
                    .setBody(rptsd)
                    .execute(new ApiResponseCallback<WrongTopicRelocationBean>() {
                        @Override
                        public void handleResponse(WrongTopicRelocationBean data) {
                            handleSuccess(data);
                        }

                        @Override
                        public void handleError(WrongTopicRelocationBean data) {
                            handleFailure(data);
                        }

                        public void handleSuccess(WrongTopicRelocationBean data) {
                            callback.onDataChanged(data);
                        }

                        public void handleFailure(WrongTopicRelocationBean data) {
                            callback.onDataLoaded(data);
                        }
                    });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void uploadWrongTopicImages(String fileName, List<File> images, final DataCallback<WrongTopicUploadBean> uploadCallback) {
        // addFiles attaches every file in images under the single field name fileName; no JSON
        // envelope is built, and the result reaches uploadCallback's onDataChanged or
        // onDataLoaded.
        new SignedMapClassRequest<>(ApiEndpoints.batchUploadPicUrl, WrongTopicUploadBean.class)
                .setTag(this)
                .addFiles(fileName, images)
                .execute(new ApiResponseCallback<WrongTopicUploadBean>() {
                    @Override
                    public void handleResponse(WrongTopicUploadBean data) {
                        uploadCallback.onDataChanged(data);
                    }

                    @Override
                    public void handleError(WrongTopicUploadBean data) {
                        uploadCallback.onDataLoaded(data);
                    }
                });
    }

    @Override
    public void addWrongTopic(boolean isPublic,
                              String studentUid,
                              String courseOrderCode,
                              String planId,
                              String chapterCode,
                              String courseId,
                              String wrongTopicId,
                              long questionTime,
                              String imageUrlStr,
                              List<WrongTopicTagsBean.Types> tagParamList,
                              String questionDescContent,
                              String questionSource,
                              String difficulty,
                              DataCallback<WrongTopicAddBean> callback) {

    }
}
