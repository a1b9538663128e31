/*
 * Fetches a live lesson's play data through the model and hands it to the view together with the
 * ids and URL the presenter was given.
 */
package com.garsalix.threescreen.contract;

import com.garsalix.bean.threescreen.LiveData;
import com.garsalix.common.base.DataCallback;

/**
 * The play data of a live lesson.
 */
public interface LiveDataContract {

    interface Model {
        void requestLiveData(long pid, long sessionId, String roomId, DataCallback<LiveData> callback);

        default void fetchLiveData(long courseId, long lessonId, String playerId, DataCallback<LiveData> callback) {
            requestLiveData(courseId, lessonId, playerId, callback);
        }
    }

    interface Presenter {
        void fetchLiveData(long courseId, long lessonId, long classId, String liveRoomId, String playerId,
                           String liveUrl);

        void release();
    }

    interface View {
        /**
         * Receives every fetchLiveData argument except playerId. The model request carries only
         * course, lesson and player ids, so the rest are passed along beside the data.
         */
        void showLiveData(LiveData data, long courseId, long lessonId, long classId, String liveRoomId,
                          String liveUrl);
    }
}
