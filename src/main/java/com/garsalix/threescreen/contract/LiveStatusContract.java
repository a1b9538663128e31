/*
 * Asks the model for a live room's status by room id and hands the view an int status.
 * showLiveStatus passes it to two hooks that do nothing unless a screen overrides them. The
 * presenter's several fetch names all end in the same request.
 */
package com.garsalix.threescreen.contract;

import com.garsalix.bean.threescreen.CommonLiveStatusBean;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * The status of a live room (not started, living, ended ...).
 */
public interface LiveStatusContract {

    interface Model {
        void requestLiveStatus(String sessionLessonId, DataCallback<CommonLiveStatusBean> callback);

        void cancel();

        default void fetchLiveStatus(String liveRoomId, DataCallback<CommonLiveStatusBean> callback) {
            requestLiveStatus(liveRoomId, callback);
        }

        default void release() {
            cancel();
        }
    }

    interface FaceLivePresenter {
        void fetchLiveStatus(String liveRoomId);

        void release();

        /**
         * getLiveStatus, loadLiveStatus and getCurrentLiveStatus are all the same call to
         * fetchLiveStatus.
         */
        default void getLiveStatus(String liveRoomId) {
            fetchLiveStatus(liveRoomId);
        }

        default void loadLiveStatus(String liveRoomId) {
            fetchLiveStatus(liveRoomId);
        }

        default void getCurrentLiveStatus(String liveRoomId) {
            fetchLiveStatus(liveRoomId);
        }

        default void destroy() {
            release();
        }
    }

    /**
     * showLiveStatus is passed on to the names the live screens implement.
     */
    interface FaceLiveView extends BaseView {
        /**
         * onLiveStatus runs before onLiveRoomStatus; the int's values are not defined in this
         * interface.
         */
        default void showLiveStatus(int status) {
            onLiveStatus(status);
            onLiveRoomStatus(status);
        }

        default void onLiveStatus(int status) {
        }

        default void onLiveRoomStatus(int status) {
        }
    }
}
