/*
 * Joins a live room with product, session, student, device kind and course series, and leaves one
 * by room and session id; each answer comes back through a DataCallback. The presenter gets its
 * view through setView, and the view offers one show method per kind of live screen. Each show
 * default calls two hooks that do nothing unless a screen overrides them. The view extends
 * JoinContract.VideoAuthView and so is also a BaseView.
 */
package com.garsalix.threescreen.contract;

import android.support.annotation.IntDef;

import com.garsalix.bean.threescreen.LiveRoomJoinResponse;
import com.garsalix.bean.threescreen.LiveRoomLeaveResponse;
import com.garsalix.bean.threescreen.NormalLive;
import com.garsalix.bean.threescreen.SplitInteractive;
import com.garsalix.bean.threescreen.Teacher;
import com.garsalix.common.base.DataCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Joining and leaving a live room through the server; the join answer says which kind of live
 * screen opens.
 */
public interface LiveRoomContract {

    interface Model {
        /**
         * The client kind reported on joining: 2 phone, 7 large-screen device.
         */
        @IntDef({2, 7})
        @Retention(RetentionPolicy.SOURCE)
        @interface Device {
        }

        /**
         * device is checked against the Device values only by lint, because that annotation has
         * source retention; at run time any int passes.
         */
        void joinRoom(long productId, long sessionId, long studentId, @Device int device, int courseSeries,
                      DataCallback<LiveRoomJoinResponse> callback);

        /**
         * Takes the ids as Strings, unlike joinRoom's longs, so callers convert before leaving.
         */
        void leaveRoom(String pid, String sessionId, DataCallback<LiveRoomLeaveResponse> callback);

        void cancelJoin();

        void cancelLeave();

        default void joinLiveRoom(long productId, long sessionId, long studentId, @Device int device,
                                  int courseSeries, DataCallback<LiveRoomJoinResponse> callback) {
            joinRoom(productId, sessionId, studentId, device, courseSeries, callback);
        }

        default void leaveLiveRoom(String liveRoomId, String leId, DataCallback<LiveRoomLeaveResponse> callback) {
            leaveRoom(liveRoomId, leId, callback);
        }

        /**
         * Cancels the join request and then the leave request, so one call stops both.
         */
        default void release() {
            cancelJoin();
            cancelLeave();
        }
    }

    interface LiveRoomPresenter {
        /**
         * No other method here takes a view, so results can reach a screen only after this is set.
         */
        void setView(LiveRoomViewContract view);

        void setSubjectAndTeachers(String subject, List<Teacher> teachers);

        void loadLiveRoom(long classId, long lessonId, long productId, String productName, int liveType);

        void leaveLiveRoom(String liveRoomId, String leId);

        void destroy();
    }

    /**
     * The presenter's calls are passed on to the names the class screens implement; a recorded
     * lesson comes through {@link JoinContract.VideoAuthView#startPlayer}.
     */
    interface LiveRoomViewContract extends JoinContract.VideoAuthView {
        /**
         * Each show default calls its first hook, then the one that opens the screen: here
         * onLiveStart, then skipToNormalLive.
         */
        default void showNormalLive(NormalLive live) {
            onLiveStart(live);
            skipToNormalLive(live);
        }

        default void showNormalLiveBack(NormalLive live) {
            onLiveReplay(live);
            skipToNormalLiveFromContext(live);
        }

        default void showPromotedLive(NormalLive live) {
            onLiveEnd(live);
            skipToFaceLive(live);
        }

        default void showSplitInteractive(SplitInteractive interactive, int liveType) {
            enterInteractiveLive(interactive, liveType);
            skipToInteractiveLive(interactive, liveType);
        }

        default void showSplitInteractiveBack(SplitInteractive interactive, int liveType) {
            enterInteractiveLiveFromActivity(interactive, liveType);
            skipToInteractiveLiveFromContext(interactive, liveType);
        }

        /**
         * For a small class the confirmation hook runs before the dialog hook; both are empty by
         * default.
         */
        default void showSmallClass(SplitInteractive interactive, int liveType) {
            confirmEnterLive(interactive, liveType);
            showLiveConfirmDialog(interactive, liveType);
        }

        default void onLiveStart(NormalLive live) {
        }

        default void onLiveReplay(NormalLive live) {
        }

        default void onLiveEnd(NormalLive live) {
        }

        default void enterInteractiveLive(SplitInteractive interactive, int liveType) {
        }

        default void enterInteractiveLiveFromActivity(SplitInteractive interactive, int liveType) {
        }

        default void confirmEnterLive(SplitInteractive interactive, int liveType) {
        }

        default void skipToNormalLive(NormalLive live) {
        }

        default void skipToNormalLiveFromContext(NormalLive live) {
        }

        default void skipToFaceLive(NormalLive live) {
        }

        default void skipToInteractiveLive(SplitInteractive interactive, int liveType) {
        }

        default void skipToInteractiveLiveFromContext(SplitInteractive interactive, int liveType) {
        }

        default void showLiveConfirmDialog(SplitInteractive interactive, int liveType) {
        }
    }
}
