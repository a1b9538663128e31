/*
 * Loads live data for a lesson from LiveDataRepository and hands it to the view, together with the
 * ids and URL that the caller passed in.
 */
package com.garsalix.threescreen.presenter;

import com.garsalix.bean.threescreen.LiveData;
import com.garsalix.common.base.DataCallback;
import com.garsalix.threescreen.contract.LiveDataContract;
import com.garsalix.threescreen.data.LiveDataRepository;

public class LiveDataPresenter implements LiveDataContract.Presenter {
    private LiveDataContract.Model model;
    private LiveDataContract.View view;

    public LiveDataPresenter(LiveDataContract.View view) {
        model = new LiveDataRepository();
        this.view = view;
    }

    @Override
    public void fetchLiveData(long courseId, long lessonId, long classId, String liveRoomId, String playerId, String liveUrl) {
        // Only courseId, lessonId and playerId go to the repository; classId, liveRoomId and
        // liveUrl are captured by the callback and echoed back to the view.
        model.fetchLiveData(courseId, lessonId, playerId, new DataCallback<LiveData>() {

            public void handleSuccess(LiveData data) {
                // Success and failure make the same showLiveData call, so the view must tell them
                // apart from the data itself.
                view.showLiveData(data, courseId, lessonId, classId, liveRoomId, liveUrl);
            }

            public void handleFailure(LiveData data) {
                view.showLiveData(data, courseId, lessonId, classId, liveRoomId, liveUrl);
            }

            @Override
            public void onDataLoaded(LiveData data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(LiveData data) {
                handleSuccess(data);
            }
        });
    }

    @Override
    public void release() {

    }
}
