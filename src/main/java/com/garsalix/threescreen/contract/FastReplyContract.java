package com.garsalix.threescreen.contract;

import com.garsalix.bean.fastreply.FastReplyBean;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.util.List;

/**
 * The quick replies a student can send in the chat with one tap.
 */
public interface FastReplyContract {

    interface Model {
        void requestFastReplies(DataCallback<FastReplyBean> callback);

        default void fetchFastReplies(DataCallback<FastReplyBean> callback) {
            requestFastReplies(callback);
        }
    }

    interface Presenter {
        void fetchFastReplies();

        void release();
    }

    interface View2 extends BaseView {
        void showReplies(List<FastReplyBean.RpbdBean> replies);

        /**
         * null means there are no replies.
         */
        default void showFastReplies(List<FastReplyBean.RpbdBean> replies) {
            showReplies(replies);
        }
    }
}
