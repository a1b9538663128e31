/*
 * Looks up a lecture's status before a live session is entered, and its live resource when one is
 * exited, then reports the outcome to the view. A usable result goes to a show method that also
 * gets the caller's arguments back, and any other result goes to the plain show method. detachView
 * cancels the model's requests but keeps the view, so the callbacks use the view without a null
 * check.
 */
package com.garsalix.better.presenter;

import com.garsalix.bean.better.LectureStatus;
import com.garsalix.bean.better.LiveResource;
import com.garsalix.better.contract.LectureContract;
import com.garsalix.better.repository.LecturePresenterImpl;
import com.garsalix.common.base.DataCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播状态Presenter
 *
 */
public class LiveStatusPresenter implements LectureContract.LiveEntryPresenter {
    /**
     * Loads the lecture status and the live resource; detachView cancels its requests.
     */
    private LectureContract.LecturePresenter model;
    private LectureContract.LectureView view;

    public LiveStatusPresenter(LectureContract.LectureView view) {
        this.view = view;
        this.model = new LecturePresenterImpl();
    }

    @Override
    public void enterLive(long classCourseId, long liveStartTime, String courseName, String relatedCourse) {
        // Only classCourseId is sent. liveStartTime, courseName and relatedCourse are only handed
        // back to the view with a usable result.
        Map<String, String> params = new HashMap<>();
        params.put("classCourseId", String.valueOf(classCourseId));
        model.loadLectureStatus(params, new DataCallback<LectureStatus>() {
            @Override
            public void onDataLoaded(LectureStatus value) {
                handleFailure(value);
            }

            @Override
            public void onDataChanged(LectureStatus value) {
                handleSuccess(value);
            }

            public void handleSuccess(LectureStatus response) {
                if (response != null && response.isSuccess() && response.value != null) {
                    // The caller's arguments are captured by the callback and passed along, so the
                    // view can act on this exact lecture.
                    view.showLectureStatusFor(response, classCourseId, liveStartTime, courseName, relatedCourse);
                } else {
                    view.showLectureStatus(response);
                }
            }

            public void handleFailure(LectureStatus response) {
                view.showLectureStatus(response);
            }
        });
    }

    @Override
    public void exitLive(long classCourseId, long liveStartTime, String schoolId, String lectureId) {
        // classCourseId and liveStartTime go to the loader; schoolId and lectureId are only handed
        // back to the view with a usable result.
        model.loadLiveResource(classCourseId, liveStartTime, new DataCallback<LiveResource>() {
            // onDataLoaded is treated as a failure, as in the other loaders.
            @Override
            public void onDataLoaded(LiveResource value) {
                handleFailure(value);
            }

            @Override
            public void onDataChanged(LiveResource response) {
                handleSuccess(response);
            }

            public void handleSuccess(LiveResource response) {
                if (response != null && response.isSuccess() && response.value != null) {
                    view.showLiveResourceFor(response, classCourseId, liveStartTime, schoolId, lectureId);
                } else {
                    view.showLiveResource(response);
                }
            }

            public void handleFailure(LiveResource response) {
                view.showLiveResource(response);
            }
        });
    }

    @Override
    public void detachView() {
        // Cancels the pending model requests; the view reference is kept.
        model.cancelRequest();
    }
}
