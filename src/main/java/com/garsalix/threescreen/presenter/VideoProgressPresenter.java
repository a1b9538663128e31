/*
 * Reports video watch progress through VideoPlaybackRepository using a report token held in this
 * presenter. A syncVideoProgress call made with no token only fetches tokens; later calls upload
 * progress. Each upload answered with rpco 200 replaces the token with the response's rpbd, so
 * each upload uses the token from the last accepted answer. A failed upload leaves the old token
 * in place.
 */
package com.garsalix.threescreen.presenter;

import android.text.TextUtils;

import com.garsalix.bean.player.VideoProgressData;
import com.garsalix.bean.player.VideoTokensData;
import com.garsalix.common.base.DataCallback;
import com.garsalix.threescreen.contract.VideoProgressContract;
import com.garsalix.threescreen.data.VideoPlaybackRepository;

public class VideoProgressPresenter implements VideoProgressContract.Presenter {

    private VideoProgressContract.Model model;

    /**
     * Empty until fetchVideoTokens succeeds, then replaced after each accepted upload.
     */
    private String token;
    private long psnm;

    public VideoProgressPresenter() {
        model = new VideoPlaybackRepository();
    }

    @Override
    public void syncVideoProgress(long csid, long prid, String psn, long trid, long watchTime) {
        // without a token only the token is requested; this round's progress is not sent
        if (TextUtils.isEmpty(token)) {
            // Each call made while the token is still empty starts another token request, e.g. two
            // quick calls send two requests.
            fetchVideoTokens();
        } else {
            model.uploadVideoProgress(csid, prid, psn, trid, token, watchTime, new DataCallback<VideoProgressData>() {

                public void handleSuccess(VideoProgressData data) {
                    // Only rpco 200 replaces the token; any other code or a request error keeps
                    // the current token for the next call.
                    if (data != null && data.rpco == 200) {
                        token = data.rpbd;
                    }
                }


                public void handleFailure(VideoProgressData data) {

                }

                @Override
                public void onDataLoaded(VideoProgressData data) {
                    handleFailure(data);
                }

                @Override
                public void onDataChanged(VideoProgressData data) {
                    handleSuccess(data);
                }
            });
        }
    }

    @Override
    public void fetchVideoTokens() {
        model.fetchVideoTokens(new DataCallback<VideoTokensData>() {

            public void handleSuccess(VideoTokensData data) {
                if (data != null && data.rpco == 200) {
                    // Both values come from rpbd of a tokens response with rpco 200.
                    token = data.rpbd.rptk;
                    psnm = data.rpbd.psnm;
                }
            }

            public void handleFailure(VideoTokensData data) {

            }

            @Override
            public void onDataLoaded(VideoTokensData data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(VideoTokensData data) {
                handleSuccess(data);
            }
        });
    }


    @Override
    public void release() {

    }
}
