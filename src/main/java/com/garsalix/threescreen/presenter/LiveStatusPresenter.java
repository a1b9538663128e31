/*
 * Requests a room's live status from LiveStatusRepository and shows the response's data field on
 * the FaceLiveView; failures are ignored.
 */
package com.garsalix.threescreen.presenter;

import com.garsalix.bean.threescreen.CommonLiveStatusBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.threescreen.contract.LiveStatusContract;
import com.garsalix.threescreen.data.LiveStatusRepository;

public class LiveStatusPresenter implements LiveStatusContract.FaceLivePresenter {
    private LiveStatusContract.FaceLiveView view;
    private LiveStatusContract.Model model;

    public LiveStatusPresenter(LiveStatusContract.FaceLiveView view) {
        this.view = view;
        this.model = new LiveStatusRepository();
    }

    @Override
    public void fetchLiveStatus(String liveRoomId) {
        model.fetchLiveStatus(liveRoomId, new DataCallback<CommonLiveStatusBean>() {

            public void handleSuccess(CommonLiveStatusBean data) {
                // Only the view is checked for null; the response's data field is passed on as it
                // is.
                if (view != null) {
                    view.showLiveStatus(data.data);
                }
            }

            public void handleFailure(CommonLiveStatusBean data) {

            }

            @Override
            public void onDataLoaded(CommonLiveStatusBean data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(CommonLiveStatusBean data) {
                handleSuccess(data);
            }
        });
    }

    @Override
    public void release() {
        // A second release finds model null and does nothing; fetchLiveStatus must not be called
        // after release, since it uses model without a check.
        if (model != null) {
            model.release();
            model = null;
        }
    }
}
