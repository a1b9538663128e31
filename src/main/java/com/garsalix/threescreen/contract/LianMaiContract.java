/*
 * Requests the award for a connected mic and for an opened red packet and reports them to a live
 * screen. The presenter takes student, room and item ids, and the model answers through
 * DataCallback. The View's show methods fan each result out to hooks that do nothing by default.
 * MicroConnectionContract and MicroPhoneContract build their mic views on this View, so those
 * screens get these award hooks too. Model and Presenter also carry alias names that only forward,
 * and release or destroy end in cancel or release.
 */
package com.garsalix.threescreen.contract;

import com.garsalix.bean.threescreen.LianMaiAward;
import com.garsalix.bean.threescreen.RedPacketAward;
import com.garsalix.bean.threescreen.RedPacketParam;
import com.garsalix.common.base.DataCallback;

/**
 * Awards for a connected mic (lian mai) and for opening a red packet.
 */
public interface LianMaiContract {

    interface Model {
        void requestLianMai(String sessionLessonId, String classId, String responderId,
                            DataCallback<LianMaiAward> callback);

        void requestRedPacket(RedPacketParam param, DataCallback<RedPacketAward> callback);

        void cancel();

        default void fetchLianMaiAward(String studentId, String liveRoomId, String responderId,
                                       DataCallback<LianMaiAward> callback) {
            requestLianMai(studentId, liveRoomId, responderId, callback);
        }

        default void fetchRedPacketAward(RedPacketParam param, DataCallback<RedPacketAward> callback) {
            requestRedPacket(param, callback);
        }

        /**
         * Equal to cancel; no other teardown happens here.
         */
        default void release() {
            cancel();
        }
    }

    interface Presenter {
        void fetchLianMaiAward(String studentId, String liveRoomId, String responderId);

        /**
         * style is passed through untouched; its values are not defined here.
         */
        void requestRedPacket(String studentId, String liveRoomId, String redPacketId, long lessonId, int style);

        void release();

        default void requestLianMaiAward(String studentId, String liveRoomId, String responderId) {
            fetchLianMaiAward(studentId, liveRoomId, responderId);
        }

        default void requestRedPacketAward(String studentId, String liveRoomId, String redPacketId,
                                           long lessonId, int style) {
            requestRedPacket(studentId, liveRoomId, redPacketId, lessonId, style);
        }

        default void destroy() {
            release();
        }
    }

    /**
     * The presenter's calls are passed on to the names the live screens implement.
     */
    interface View {
        /**
         * Calls only the success hook; no default here reaches showLianMaiError or
         * onLianMaiAwardFail, so those run only when called directly.
         */
        default void showLianMaiAward(LianMaiAward award) {
            onLianMaiAwardSuccess(award);
        }

        default void showRedPacketAward(RedPacketAward award) {
            onRedPacketAwardSuccess(award);
        }

        /**
         * Runs the display hook first, then the event hook.
         */
        default void showRedPacketFailure(RedPacketAward award) {
            showRedPacketError(award);
            onRedPacketAwardFail(award);
        }

        default void onLianMaiAwardSuccess(LianMaiAward award) {
        }

        default void showLianMaiError(LianMaiAward award) {
        }

        default void onLianMaiAwardFail(LianMaiAward award) {
        }

        default void onRedPacketAwardSuccess(RedPacketAward award) {
        }

        default void showRedPacketError(RedPacketAward award) {
        }

        default void onRedPacketAwardFail(RedPacketAward award) {
        }
    }
}
