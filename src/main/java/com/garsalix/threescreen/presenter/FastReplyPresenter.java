/*
 * Loads the quick-reply list from FastReplyRepository and shows it on the view, using
 * showFastReplies(null) as the signal for an empty or failed load.
 */
package com.garsalix.threescreen.presenter;

import com.garsalix.bean.fastreply.FastReplyBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.threescreen.contract.FastReplyContract;
import com.garsalix.threescreen.data.FastReplyRepository;

import java.util.List;

public class FastReplyPresenter implements FastReplyContract.Presenter {

    private FastReplyContract.View2 view;

    private final FastReplyRepository model;

    public FastReplyPresenter(FastReplyContract.View2 view) {
        this.view = view;
        model = new FastReplyRepository();
    }

    @Override
    public void fetchFastReplies() {
        model.fetchFastReplies(new DataCallback<FastReplyBean>() {

            public void handleSuccess(FastReplyBean data) {
                // A null or unsuccessful response returns without touching the view, whereas a
                // request failure shows null.
                if (data == null || !data.isSuccess()) return;
                List<FastReplyBean.RpbdBean> result = data.getData();
                // A null list or one of size 0 is treated as failure and becomes
                // showFastReplies(null).
                if (result == null || result.size() <= 0) {
                    handleFailure(data);
                } else {
                    view.showFastReplies(result);
                }
            }

            public void handleFailure(FastReplyBean data) {
                view.showFastReplies(null);
            }

            @Override
            public void onDataLoaded(FastReplyBean data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(FastReplyBean data) {
                handleSuccess(data);
            }
        });
    }

    @Override
    public void release() {

    }
}
