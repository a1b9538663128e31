/*
 * Sends the signed video comment check for a course and sorts the answer for the caller. At most
 * one check is kept in flight: each new call cancels the stored request first, and cancelRequest
 * cancels it on demand. A response counts as success only when it is non-null, isSuccess() is true
 * and getRpbd() is non-null; it then goes to onDataChanged. Every other response, and every
 * failure, goes to onDataLoaded.
 */
package com.garsalix.studycenter.remote;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.studycenter.VideoCommentCheck;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.studycenter.contract.VideoCommentContract;

public class VideoCommentCheckRemote implements VideoCommentContract.VideoCommentModel{

    private NetRequest checkRequest;

    public VideoCommentCheckRemote() {

    }

    @Override
    public void requestCommentCheck(String courseId, int type, final DataCallback<VideoCommentCheck> callback){
        // Cancelling the previous check keeps a stale answer from reaching the shared callback
        // after a newer request has been sent.
        if(checkRequest != null){
            checkRequest.cancel();
        }

        ApiResponseCallback<VideoCommentCheck> dataCallback = new ApiResponseCallback<VideoCommentCheck>() {
            @Override
            public void onSuccess(VideoCommentCheck data) {
                // All three checks must pass; for example, a successful response with a null
                // getRpbd() is treated as a failure and sent to onDataLoaded.
                if(data != null && data.isSuccess() && data.getRpbd() != null) {
                    // A null callback is allowed, and the response is then dropped.
                    if (callback != null) {
                        callback.onDataChanged(data);
                    }
                }else if (callback != null) {
                    callback.onDataLoaded(data);
                }
            }

            @Override
            public void onFailure(VideoCommentCheck data) {
                if (callback != null) {
                    callback.onDataLoaded(data);
                }
            }
        };

        // The course id and the type fill the endpoint template, in that order.
        String url = String.format(ApiEndpoints.checkVcommentUrl, courseId, type);
        // The request returned by enqueue is stored so that later calls and cancelRequest can
        // cancel it.
        checkRequest = new SignedClassRequest(url, VideoCommentCheck.class)
            .enqueue(dataCallback);
    }

    @Override
    public void cancelRequest(){
        // Does nothing if no check was ever sent, and the field is not cleared afterwards.
        if(checkRequest != null){
            checkRequest.cancel();
        }
    }
}
