/*
 * Gets play authorisation for a recorded lesson and hands the player parameters to the screen. The
 * presenter is given the lesson, student and course title and asks the model for an AuthUserData
 * through a DataCallback. A screen receives the result through startPlayer, which
 * LiveRoomContract's view also inherits.
 */
package com.garsalix.threescreen.contract;

import com.garsalix.bean.player.AuthUserData;
import com.garsalix.bean.studycenter.bean.TapedVideoParam;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

/**
 * Play authorisation of a recorded lesson before its player opens.
 */
public interface JoinContract {

    interface VideoAuthModel {
        void requestAuth(long sessionId, long studentId, String playerId, DataCallback<AuthUserData> callback);

        void cancel();

        default void fetchVideoAuth(long sessionId, long studentId, String playerId,
                                    DataCallback<AuthUserData> callback) {
            requestAuth(sessionId, studentId, playerId, callback);
        }

        default void requestAuthUser(long sessionId, long studentId, String playerId,
                                     DataCallback<AuthUserData> callback) {
            requestAuth(sessionId, studentId, playerId, callback);
        }
    }

    interface JoinPresenter {
        void setPlayParams(long lessonId, long studentId, String courseTitle);

        /**
         * Takes no arguments, so the lesson and student it authorises can only come from presenter
         * state; setPlayParams is the one call here that sets it, so call that first.
         */
        void requestVideoAuth();

        void release();
    }

    /**
     * startPlayer is passed on to the names the class screens implement.
     */
    interface VideoAuthView extends BaseView {
        default void startPlayer(TapedVideoParam param) {
            showRecordedVideo(param);
            skipToVideo(param);
        }

        default void showRecordedVideo(TapedVideoParam param) {
        }

        default void skipToVideo(TapedVideoParam param) {
        }
    }
}
