/*
 * Declares the model, presenter and view interfaces for checking a video review; the view
 * interface adds no methods of its own to BaseView.
 */
package com.garsalix.studycenter.contract;

import com.garsalix.bean.studycenter.VideoCommentCheck;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public interface VideoCommentContract {

    interface VideoCommentModel extends BaseModel {

        void cancelRequest();

        void requestCommentCheck(String courseId, int type, DataCallback<VideoCommentCheck> callback);
    }

    interface VideoCommentView extends BaseView {
    }

    interface VideoCommentPresenter extends BasePresenter {

        /**
         * Takes only an id string, whereas the model's requestCommentCheck also needs an int type.
         */
        void checkVideoComment(String courseUnitActivityId);
    }
}
