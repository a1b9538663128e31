/*
 * Connects the face-record screen to FaceRecordModelImpl: it loads the record list and uploads a
 * photo for one student, then turns each model callback into calls on the view. A load drives the
 * error view through showLoading and hideErrorPage, then ends in a list, no-data or message state.
 * An upload is wrapped in a progress dialog and ends by reporting success or failure. release
 * cancels pending model requests and drops the model, after which both request methods make no
 * model calls.
 */
package com.garsalix.facerecord.presenter;

import android.text.TextUtils;

import com.garsalix.bean.facerecord.FaceRecordListResult;
import com.garsalix.bean.my.UpdatePicBean;
import com.garsalix.common.base.RequestCallback;
import com.garsalix.facerecord.contract.FaceRecordContract;
import com.garsalix.facerecord.model.FaceRecordModelImpl;

import java.io.File;

public class FaceRecordPresenter implements FaceRecordContract.UploadPicModel {
    /**
     * Kept for the presenter's whole life. Every callback checks it for null before using it.
     */
    FaceRecordContract.FaceRecordView view;
    /**
     * release sets this to null, and both request methods check it before calling the model.
     */
    FaceRecordModelImpl model;
    public FaceRecordPresenter(FaceRecordContract.FaceRecordView view){
        this.view=view;
        model=new FaceRecordModelImpl();
    }

    @Override
    public void release() {
        // The guard makes a second release call harmless.
        if(model!=null){
            model.cancelRequests();
            model=null;
        }
    }
    @Override
    public void requestFaceRecords() {
        if(model!=null){
            if(view!=null){
                // In the activity, showLoading switches the error view into its Loading state, so
                // the spinner shows while the request runs.
                view.showLoading();
            }
            // Both callbacks cast the result object to FaceRecordListResult, so any other type
            // delivered here throws a ClassCastException.
            model.loadFaceRecords(new RequestCallback(){
                // onDataLoaded is routed to the failure handling and onDataChanged to the success
                // handling.
                @Override
                public void onDataLoaded(Object obj) {
                    handleFailure((FaceRecordListResult)obj);
                }

                @Override
                public void onDataChanged(Object obj) {
                    handleSuccess((FaceRecordListResult)obj);
                }

                /**
                 * 成功回调
                 */
                public void handleSuccess(FaceRecordListResult responseString) {
                    if (view != null) {
                        // The error view is hidden first, and each branch below then picks what to
                        // show. An empty list goes to showNoData, which in the activity clears
                        // the items and shows the no-data view.
                        view.hideErrorPage();
                        // Only a non-null, successful result with a non-null value list counts as
                        // data, and anything else takes the error branch. For example, a
                        // successful result whose value is null shows the Error state rather than
                        // no-data.
                        if(responseString!=null&&responseString.isSuccess()&&responseString.value!=null){
                            if(responseString.value.size()>0){
                                view.showFaceRecords(responseString.value);
                            }else{
                                view.showNoData();
                            }
                        }else{
                            if(view!=null){
                                // An empty string is passed when there is no message. The activity
                                // then shows no toast but still switches to the Error state.
                                if (responseString == null || TextUtils.isEmpty(responseString.message)) {
                                    view.showMessage("");
                                }else{
                                    view.showMessage(responseString.message);
                                }
                            }
                        }
                    }
                }


                /**
                 * 错误回调
                 */
                public void handleFailure(FaceRecordListResult object) {
                    if (view != null) {
                        view.hideErrorPage();
                        // Uses the same fallback as the list error path: a missing or empty
                        // message becomes "".
                        if (object != null&&!TextUtils.isEmpty(object.message)) {
                            view.showMessage(object.message);
                        }else{
                            view.showMessage("");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void requestUploadPic(long studentId, File file) {
        // showUploadProgress opens the upload progress dialog. dismissUploadProgress in either
        // callback closes it.
        if(view!=null){
            view.showUploadProgress();
        }
        if(model!=null){
            // Both callbacks cast to UpdatePicBean. onDataLoaded takes the failure path and
            // onDataChanged the success path.
            model.uploadPic(studentId, file, new RequestCallback(){

                @Override
                public void onDataLoaded(Object obj) {
                    handleFailure((UpdatePicBean)obj);
                }

                @Override
                public void onDataChanged(Object obj) {
                    handleSuccess((UpdatePicBean)obj);
                }

                /**
                 * 成功回调
                 */
                public void handleSuccess(UpdatePicBean responseString) {
                    if (view != null) {
                        view.dismissUploadProgress();
                        // The activity ignores this value and reloads the list, so the new photo
                        // shows up through a fresh request.
                        view.showUploadSuccess(responseString.value);
                    }
                }


                /**
                 * 错误回调
                 */
                public void handleFailure(UpdatePicBean object) {
                    if (view != null) {
                        view.dismissUploadProgress();
                        // An empty string here makes the activity fall back to its own
                        // upload-failure text.
                        if (object != null&& !TextUtils.isEmpty(object.message)) {
                            view.showUploadFailure(object.message);
                        }else{
                            view.showUploadFailure("");
                        }
                    }
                }
            });
        }
    }

}
