/*
 * Drives a feedback screen in three independent steps against one FeedbackModelImpl: loading
 * selectable tags for a request type, uploading picture files, and submitting the filled-in
 * FeedBackParams. Each upload or submit callback leads to exactly one view call, while the tag
 * load stays silent unless a tag list arrives. detachView cancels outstanding model requests, so
 * it belongs at the point where the view goes away.
 */
package com.garsalix.user.presenter;

import com.garsalix.bean.user.FeedBackParams;
import com.garsalix.bean.user.FeedTagBean;
import com.garsalix.bean.user.SaveFeedbackPicResult;
import com.garsalix.bean.user.SaveFeedbackResult;
import com.garsalix.common.base.DataCallback;
import com.garsalix.user.contract.FeedbackContract;
import com.garsalix.user.model.FeedbackModelImpl;

import java.io.File;
import java.util.List;

public class FeedbackPresenter implements FeedbackContract.Presenter {

    private FeedbackContract.View2 view;
    private FeedbackContract.Model model;

    public FeedbackPresenter(FeedbackContract.View2 view) {
        this.view = view;
        this.model = new FeedbackModelImpl();
    }

    @Override public void requestFeedTags(int requestType) {
        model.loadFeedTags(requestType, new DataCallback<FeedTagBean>() {
            @Override public void onDataChanged(FeedTagBean feedTagBean) {
                // Only a null bean or a null list is filtered out, so an empty list still reaches
                // showFeedTags.
                if (feedTagBean != null && feedTagBean.getValue() != null) {
                    view.showFeedTags(feedTagBean.getValue());
                }
            }

            @Override public void onDataLoaded(FeedTagBean feedTagBean) {

            }
        });
    }

    @Override public void requestUploadPics(List<File> files) {
        model.uploadPics(files, new DataCallback<SaveFeedbackPicResult>() {
            @Override public void onDataChanged(SaveFeedbackPicResult saveFeedbackPicResult) {
                // A result that is not successful, or whose picture list is null or empty, is
                // reported through showError11 instead of passing an empty list on.
                if(saveFeedbackPicResult.isSuccess() && saveFeedbackPicResult.getValue()!=null && saveFeedbackPicResult.getValue().size()>0){
                    view.showUploadedPics(saveFeedbackPicResult.getValue());
                }else{
                    view.showError11();
                }
            }

            // Any onDataLoaded delivery is treated as an upload error, whatever its payload.
            @Override public void onDataLoaded(SaveFeedbackPicResult saveFeedbackPicResult) {
                view.showError11();
            }
        });
    }

    @Override public void requestSubmitFeedback(FeedBackParams params) {
        model.submitFeedback(params, new DataCallback<SaveFeedbackResult>() {
            @Override public void onDataChanged(SaveFeedbackResult saveFeedbackResult) {
                // A null result counts as failure, so this callback always ends in either
                // showSubmitSuccess or showSubmitFailure.
                if(saveFeedbackResult!=null&&saveFeedbackResult.isSuccess()){
                    view.showSubmitSuccess();
                }else{
                    view.showSubmitFailure();
                }
            }

            @Override public void onDataLoaded(SaveFeedbackResult saveFeedbackResult) {
                view.showSubmitFailure();
            }
        });
    }

    @Override public void detachView() {
        if (model != null) {
            model.cancelRequests();
        }
    }
}
