/*
 * Checks whether a course should prompt for a video comment and, if so, posts a ShowCommentEvent
 * on the default EventBus rather than calling a view. One callback is built on the first call and
 * reused for every later check. The remote cancels its previous request before each new one, so
 * only the latest check reports.
 */
package com.garsalix.studycenter.cache;

import com.garsalix.bean.studycenter.VideoCommentCheck;
import com.garsalix.common.base.DataCallback;
import com.garsalix.studycenter.contract.VideoCommentContract;
import com.garsalix.studycenter.enentbus.ShowCommentEvent;
import com.garsalix.studycenter.remote.VideoCommentCheckRemote;

import org.greenrobot.eventbus.EventBus;

/**
 * 业务层
 */

public class VideoCommentCheckPresenter implements VideoCommentContract.VideoCommentPresenter {

    private VideoCommentCheckRemote remote;

    private DataCallback<VideoCommentCheck> checkCallback;

    public VideoCommentCheckPresenter() {
        remote = new VideoCommentCheckRemote();
    }

    @Override
    public void checkVideoComment(String courseCode) {
        if(checkCallback == null){
            // The callback is created once, on first use, and kept, so repeated checks share the
            // same callback object.
            checkCallback = new DataCallback<VideoCommentCheck>(){

                @Override
                public void onDataLoaded(VideoCommentCheck data) {
                    handleFailure(data);
                }

                @Override
                public void onDataChanged(VideoCommentCheck data) {
                    handleSuccess(data);
                }

                public void handleSuccess(VideoCommentCheck data) {
                    // The remote calls onDataChanged only for a successful response with a
                    // non-null getRpbd(), so these chained calls have a value to work on. The
                    // event is posted only when getCta() is 1 and isNst() is true.
                    if (data.getRpbd().getCta() == 1 && data.getRpbd().isNst()) {
                        EventBus.getDefault().post(ShowCommentEvent.create(data.getRpbd()));
                    }
                }

                // Failed or incomplete checks are dropped without any feedback.
                public void handleFailure(VideoCommentCheck data) {

                }
            };
        }

        // This presenter always passes 1 as the type argument.
        remote.requestCommentCheck(courseCode, 1, checkCallback);
    }

    @Override
    public void detachView() {

    }
}
