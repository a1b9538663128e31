/*
 * Reports a student's watch position through a model whose default methods map short argument
 * names onto reportProgress and requestTokens. The presenter side syncs progress, fetches tokens
 * and releases.
 */
package com.garsalix.threescreen.contract;

import com.garsalix.bean.player.VideoProgressData;
import com.garsalix.bean.player.VideoTokensData;
import com.garsalix.common.base.DataCallback;

/**
 * Reporting how far a student has watched, with a report token fetched first.
 */
public interface VideoProgressContract {

    interface Model {
        void reportProgress(long classCourseId, long productId, String pid, long playPos,
                            String sessionForReport, long reqId, DataCallback<VideoProgressData> callback);

        void requestTokens(DataCallback<VideoTokensData> callback);

        default void uploadVideoProgress(long csid, long prid, String psn, long trid, String token, long watchTime,
                                         DataCallback<VideoProgressData> callback) {
            // Arguments are reordered: watchTime fills playPos, token fills sessionForReport and
            // trid fills reqId, so uploadVideoProgress(c, p, s, 9, "t", 120) reports playPos 120
            // with reqId 9.
            reportProgress(csid, prid, psn, watchTime, token, trid, callback);
        }

        default void fetchVideoTokens(DataCallback<VideoTokensData> callback) {
            requestTokens(callback);
        }
    }

    interface Presenter {
        void syncVideoProgress(long csid, long prid, String psn, long trid, long watchTime);

        void fetchVideoTokens();

        void release();
    }
}
