/*
 * Loads lecture detail, lecture status and live resource with signed requests. Detail and status
 * send a caller-built parameter map to fixed endpoints, and the resource request formats class and
 * user ids into a URL template. Every reply is passed on without validation: a successful call
 * invokes onDataChanged and a failed call invokes onDataLoaded. A null callback silently drops the
 * result. No request is stored, so none of these loads can be cancelled from here, and repeated
 * calls run in parallel.
 */
package com.garsalix.better.repository;

import com.garsalix.better.contract.LectureDetailContract;
import com.garsalix.bean.better.LectureDetail;
import com.garsalix.bean.better.LectureStatus;
import com.garsalix.bean.better.LiveResource;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;

import java.util.Map;

public class LectureDetailPresenterImpl implements LectureDetailContract.LectureDetailPresenter {

    @Override
    public void loadLectureDetail(Map<String, String> params, final DataCallback<LectureDetail> callback) {
        // The map goes to withParams unchanged; which keys it needs is decided by the caller.
        new SignedMapClassRequest(ApiEndpoints.classDetailUrl, LectureDetail.class).withParams(params).attach(this).execute(new ApiResponseCallback<LectureDetail>() {
            @Override
            public void onSuccess(LectureDetail lectureDetail) {
                handleSuccess(lectureDetail);
            }

            @Override
            public void onFailure(LectureDetail lectureDetail) {
                handleFailure(lectureDetail);
            }

            // The success path has no status or null check, so a reply the server marks as failed
            // can still arrive here.
            public void handleSuccess(LectureDetail lectureDetail){
                if (callback != null) {
                    callback.onDataChanged(lectureDetail);
                }
            }
            // Failure is reported through onDataLoaded, not onDataChanged, so callbacks tell the
            // outcome apart by which method fires.
            public void handleFailure(LectureDetail lectureDetail){
                if (callback!=null){
                    callback.onDataLoaded(lectureDetail);
                }
            }
        });
    }

    @Override
    public void loadLectureStatus(Map<String, String> params, final DataCallback<LectureStatus> callback) {
        // Same status endpoint and callback mapping as LecturePresenterImpl, but the request is
        // not kept.
        new SignedMapClassRequest(ApiEndpoints.lectureStatusUrl, LectureStatus.class).withParams(params).attach(this).execute(new ApiResponseCallback<LectureStatus>() {
            @Override
            public void onSuccess(LectureStatus lectureStatus) {
                handleSuccess(lectureStatus);
            }

            @Override
            public void onFailure(LectureStatus lectureStatus) {
                handleFailure(lectureStatus);
            }

            public void handleSuccess(LectureStatus lectureStatus){
                if (callback != null) {
                    callback.onDataChanged(lectureStatus);
                }
            }
            public void handleFailure(LectureStatus lectureStatus){
                if (callback!=null) {
                    callback.onDataLoaded(lectureStatus);
                }
            }
        });
    }

    @Override
    public void loadLiveResource(long classId, long userId, final DataCallback<LiveResource> callback) {
        // Arguments fill the template in order classId, userId; loadLiveResource(5, 9) places 5
        // then 9.
        final String requestUrl = String.format(ApiEndpoints.getResourceAddrUrl, classId, userId);
        new SignedClassRequest(requestUrl, LiveResource.class).attach(this).execute(new ApiResponseCallback<LiveResource>() {
            @Override
            public void onSuccess(LiveResource liveResource) {
                handleSuccess(liveResource);
            }

            @Override
            public void onFailure(LiveResource liveResource) {
                handleFailure(liveResource);
            }
            // Unlike ClassPresenterImpl, no isSuccess or value check is made before the callback
            // runs.
            public void handleSuccess(LiveResource liveResource){
                if (callback != null) {
                    callback.onDataChanged(liveResource);
                }
            }
            public void handleFailure(LiveResource liveResource){
                if (callback!=null) {
                    callback.onDataLoaded(liveResource);
                }
            }
        });
    }
}
