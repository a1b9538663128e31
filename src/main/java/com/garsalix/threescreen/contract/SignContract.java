/*
 * Splits fetching a lesson's award rank into model, presenter and view roles, where every default
 * method only forwards to another member of the same interface. A model implements requestRank and
 * cancel, and a presenter implements fetchAwardRank and release; callers may use either name. The
 * view reports a success through one hook and a failure through two.
 */
package com.garsalix.threescreen.contract;

import com.garsalix.bean.threescreen.AwardRank;
import com.garsalix.common.base.DataCallback;

/**
 * The gold-coin award rank of a lesson.
 */
public interface SignContract {

    interface Model {
        void requestRank(String sessionLessonId, long productId, String studentId,
                         DataCallback<AwardRank> callback);

        void cancel();

        /**
         * Arguments go across in order, so liveRoomId becomes sessionLessonId and lessonId becomes
         * productId.
         */
        default void fetchAwardRank(String liveRoomId, long lessonId, String studentId,
                                    DataCallback<AwardRank> callback) {
            requestRank(liveRoomId, lessonId, studentId, callback);
        }

        default void release() {
            cancel();
        }
    }

    /**
     * The rank model as {@code AwardRankRepository} implements it.
     */
    interface RankModel extends Model {
    }

    interface Presenter {
        void fetchAwardRank(String liveRoomId, long lessonId, String studentId);

        void release();

        default void getAwardRank(String liveRoomId, long lessonId, String studentId) {
            fetchAwardRank(liveRoomId, lessonId, studentId);
        }

        default void destroy() {
            release();
        }
    }

    interface SignView2 {
        default void showAwardRank(AwardRank awardRank) {
            onAwardRankSuccess(awardRank);
        }

        default void showAwardRankFailure(AwardRank awardRank) {
            // clearAwardRank runs before onAwardRankFail, so the fail hook sees whatever the clear
            // hook changed.
            clearAwardRank(awardRank);
            onAwardRankFail(awardRank);
        }

        default void onAwardRankSuccess(AwardRank awardRank) {
        }

        default void clearAwardRank(AwardRank awardRank) {
        }

        default void onAwardRankFail(AwardRank awardRank) {
        }
    }
}
