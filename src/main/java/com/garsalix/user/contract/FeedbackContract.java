/*
 * Declares the three roles of the feedback flow. The presenter asks for tag lists, picture uploads
 * and the final submission, and the model runs each one as its own request and reports through
 * typed DataCallbacks. The view then receives the tags, the uploaded-picture results or the submit
 * outcome, and Model.cancelRequests stops pending work.
 */
package com.garsalix.user.contract;

import com.garsalix.bean.user.FeedBackParams;
import com.garsalix.bean.user.FeedTagBean;
import com.garsalix.bean.user.SaveFeedbackPicResult;
import com.garsalix.bean.user.SaveFeedbackResult;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

import java.io.File;
import java.util.List;

public interface FeedbackContract {

    interface View2 extends BaseView {

        void showSubmitSuccess();

        void showError11();

        void showSubmitFailure();

        void showFeedTags(List<FeedTagBean.TagBean> datas);

        void showUploadedPics(List<SaveFeedbackPicResult.ValueBean> picts);

    }

    interface Presenter extends BasePresenter {

        /**
         * FeedbackModelImpl names this parameter classroomId and formats it into the tag-list URL.
         */
        void requestFeedTags(int type);

        void requestUploadPics(List<File> datas);

        void requestSubmitFeedback(FeedBackParams params);

    }

    interface Model extends BaseModel {

        void loadFeedTags(int type, DataCallback<FeedTagBean> dataCallback);

        void uploadPics(List<File> datas, DataCallback<SaveFeedbackPicResult> dataCallback);

        void submitFeedback(FeedBackParams datas, DataCallback<SaveFeedbackResult> dataCallback);

        /**
         * FeedbackModelImpl cancels each of the three stored requests that has been started.
         */
        void cancelRequests();
    }

}
