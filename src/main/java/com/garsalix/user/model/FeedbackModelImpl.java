/*
 * Runs the three feedback requests: the tag list, a batch picture upload and a JSON submission.
 * Each is kept in its own field so cancelRequests can stop whichever has started, and each is
 * tagged with this model instance. Every callback forwards the result unchanged, onSuccess to
 * onDataChanged and onFailure to onDataLoaded, and skips the call when dataCallback is null. A new
 * call of the same kind overwrites its field without cancelling the earlier request, so only the
 * latest of each kind stays reachable for cancellation.
 */
package com.garsalix.user.model;

import android.util.Log;

import com.google.gson.Gson;
import com.lorrorex.netlibrary.http.NetRequest;
import com.lorrorex.netlibrary.http.RequestCallback;
import com.garsalix.bean.user.FeedBackParams;
import com.garsalix.bean.user.FeedTagBean;
import com.garsalix.bean.user.SaveFeedbackPicResult;
import com.garsalix.bean.user.SaveFeedbackResult;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.callback.SignedMapRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.user.contract.FeedbackContract;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedbackModelImpl implements FeedbackContract.Model {
    /**
     * Latest tag-list request; stays null until loadFeedTags first runs.
     */
    private NetRequest<FeedTagBean> tagsRequest;
    /**
     * Raw NetRequest because the upload uses the library's RequestCallback with
     * SaveFeedbackPicResult.
     */
    private NetRequest uploadRequest;
    private NetRequest submitRequest;

    @Override
    public void loadFeedTags(int classroomId, DataCallback<FeedTagBean> dataCallback) {
        // Locale.CHINA fixes how the number is formatted, so a device locale with other digit
        // shapes cannot change the URL.
        String url = String.format(Locale.CHINA, ApiEndpoints.listFeedbackTypeUrl, classroomId);
        tagsRequest = new SignedClassRequest<>(url, FeedTagBean.class)
                .setTag(this)
                .send(new ApiResponseCallback<FeedTagBean>() {
                    @Override
                    public void onSuccess(FeedTagBean feedTagResult) {
                        if (dataCallback != null) {
                            dataCallback.onDataChanged(feedTagResult);
                        }
                    }

                    @Override
                    public void onFailure(FeedTagBean feedTagResult) {
                        if (dataCallback != null) {
                            dataCallback.onDataLoaded(feedTagResult);
                        }
                    }
                });
    }

    @Override
    public void uploadPics(List<File> datas, DataCallback<SaveFeedbackPicResult> dataCallback) {
        // Left empty, so the upload carries no extra fields besides the files.
        Map<String, String> headParamMap = new HashMap<>();
        uploadRequest = new SignedMapRequest<>(ApiEndpoints.batchUploadPicUrl, SaveFeedbackPicResult.class)
                .setParams(headParamMap)
                .addFiles("sourceFile", datas)
                .setTag(this)
                .send(new RequestCallback<SaveFeedbackPicResult>() {
                    @Override
                    public void onSuccess(SaveFeedbackPicResult result) {
                        if (dataCallback != null) {
                            dataCallback.onDataChanged(result);
                            // This log line is written only when a callback is present; the
                            // failure log below is written in every case.
                            Log.e("FeedbackModel", "上传成功：");
                        }
                    }

                    @Override
                    public void onFailure(SaveFeedbackPicResult result) {
                        Log.e("FeedbackModel", "上传失败：");
                        if (dataCallback != null) {
                            dataCallback.onDataLoaded(result);
                        }
                    }
                });
    }

    @Override
    public void submitFeedback(FeedBackParams datas, DataCallback<SaveFeedbackResult> dataCallback) {
        submitRequest = new SignedMapClassRequest<>(ApiEndpoints.saveFeedbackUrl, SaveFeedbackResult.class)
                .setTag(this)
                .setJsonBody(new Gson().toJson(datas))
                .send(new RequestCallback<SaveFeedbackResult>() {
                    @Override
                    public void onSuccess(SaveFeedbackResult result) {
                        if (dataCallback != null) {
                            dataCallback.onDataChanged(result);
                        }
                    }

                    @Override
                    public void onFailure(SaveFeedbackResult result) {
                        if (dataCallback != null) {
                            dataCallback.onDataLoaded(result);
                        }
                    }
                });
    }

    @Override
    public void cancelRequests() {
        // Each field is checked on its own, so calling this before any request has started does
        // nothing. The fields keep their references after cancel.
        if (tagsRequest != null)
            tagsRequest.cancel();
        if (uploadRequest != null)
            uploadRequest.cancel();
        if (submitRequest != null)
            submitRequest.cancel();
    }
}
