/*
 * Loads lecture status and live resource with signed requests, keeping the most recent request of
 * each kind so cancelRequest can stop both. A successful reply is forwarded to onDataChanged and a
 * failed one to onDataLoaded, without validation. A null callback drops the result. A new load
 * replaces its field without cancelling the earlier request, so only the latest status request and
 * the latest resource request can be cancelled.
 */
package com.garsalix.better.repository;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.better.contract.LectureContract;
import com.garsalix.bean.better.LectureStatus;
import com.garsalix.bean.better.LiveResource;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;

import java.util.Map;

public class LecturePresenterImpl implements LectureContract.LecturePresenter {

    /**
     * Latest status request; it is null until loadLectureStatus first runs.
     */
    private NetRequest statusRequest;
    /**
     * Latest resource request; it is null until loadLiveResource first runs.
     */
    private NetRequest resourceRequest;
    @Override
    public void loadLectureStatus(Map<String, String> params, final DataCallback<LectureStatus> lectureStatusDataCallback) {
        // Overwrites statusRequest without cancelling it, so an earlier status request keeps
        // running and its callback can still fire.
        statusRequest = new SignedMapClassRequest(ApiEndpoints.lectureStatusUrl, LectureStatus.class).withParams(params).attach(this).execute(new ApiResponseCallback<LectureStatus>() {
            @Override
            public void onSuccess(LectureStatus lectureStatus) {
                handleSuccess(lectureStatus);
            }

            @Override
            public void onFailure(LectureStatus lectureStatus) {
                handleFailure(lectureStatus);
            }
            public void handleSuccess(LectureStatus lectureStatus){
                if (lectureStatusDataCallback!=null){
                    lectureStatusDataCallback.onDataChanged(lectureStatus);
                }
            }

            // Failure is signalled through onDataLoaded, matching LectureDetailPresenterImpl.
            public void handleFailure(LectureStatus lectureStatus){
                if (lectureStatusDataCallback!=null){
                    lectureStatusDataCallback.onDataLoaded(lectureStatus);
                }
            }
        });
    }


    @Override
    public void loadLiveResource(long classId, long userId, final DataCallback<LiveResource> liveResourceDataCallback) {
        // Template order: classId then userId.
        final String requestUrl = String.format(ApiEndpoints.getResourceAddrUrl, classId, userId);
        // Replaces resourceRequest without cancelling the previous one.
        resourceRequest = new SignedClassRequest(requestUrl, LiveResource.class).attach(this).execute(new ApiResponseCallback<LiveResource>() {
            @Override
            public void onSuccess(LiveResource liveResource) {
                handleSuccess(liveResource);
            }

            @Override
            public void onFailure(LiveResource liveResource) {
                handleFailure(liveResource);
            }
            public void handleSuccess(LiveResource liveResource){
                if (liveResourceDataCallback!=null){
                    liveResourceDataCallback.onDataChanged(liveResource);
                }
            }
            public void handleFailure(LiveResource liveResource){
                if (liveResourceDataCallback!=null){
                    liveResourceDataCallback.onDataLoaded(liveResource);
                }
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Each field is checked on its own because either load may never have run.
        if(statusRequest != null){
            statusRequest.cancel();
        }
        if (resourceRequest!=null){
            resourceRequest.cancel();
        }
    }
}
