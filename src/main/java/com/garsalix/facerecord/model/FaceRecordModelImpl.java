/*
 * Network model for face records. loadFaceRecords fetches the student list, and uploadPic sends
 * one photo with its target student id; each is a signed request tagged with this model. Results
 * go back through DataCallback, with onDataChanged for usable results and onDataLoaded for
 * failures. The latest list and upload requests are kept in fields so cancelRequests can cancel
 * them.
 */
package com.garsalix.facerecord.model;

import android.text.TextUtils;

import com.garsalix.bean.facerecord.FaceRecordListResult;
import com.garsalix.bean.my.UpdatePicBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.facerecord.contract.FaceRecordContract.FaceRecordModel;
import com.garsalix.preference.ApiEndpoints;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FaceRecordModelImpl implements FaceRecordModel {
    private SignedClassRequest listRequest;
    private SignedMapRequest uploadRequest;

    @Override
    public void loadFaceRecords(final DataCallback<FaceRecordListResult> callback) {
        this.listRequest = new SignedClassRequest(ApiEndpoints.listUserStudentSignUrl, FaceRecordListResult.class);
        // Success maps to onDataChanged and failure to onDataLoaded; the field is overwritten on
        // each call, so only the latest list request can be cancelled.
        this.listRequest.tag(this).enqueue(new ApiResponseCallback<FaceRecordListResult>() {
            @Override
            public void onSuccess(FaceRecordListResult data) {
                notifyChanged(data);
            }

            @Override
            public void onFailure(FaceRecordListResult data) {
                notifyLoaded(data);
            }

            public void notifyChanged(FaceRecordListResult data) {
                callback.onDataChanged(data);
            }

            public void notifyLoaded(FaceRecordListResult data) {
                callback.onDataLoaded(data);
            }
        });
    }

    @Override
    public void uploadPic(long targetId, File file, final DataCallback<UpdatePicBean> callback) {
        Map<String, String> params = new HashMap<>();
        // Builds targetFile by inserting the student id after the sixth character of names longer
        // than ten characters, or else by prefixing it: id 42 and photo_12345.jpg give
        // photo_4212345.jpg, while a.jpg gives 42a.jpg.
        if (file.getName().length() > 10) {
            params.put("targetFile", file.getName().substring(0, 6) + targetId + file.getName().substring(6));
        } else {
            params.put("targetFile", targetId + file.getName());
        }
        params.put("studentId", targetId + "");

        this.uploadRequest = new SignedMapRequest(ApiEndpoints.uploadSignPicUrl, UpdatePicBean.class);
        this.uploadRequest.tag(this).params(params).addFile("sourceFile", file).enqueue(new ApiResponseCallback<UpdatePicBean>() {
            @Override
            public void onSuccess(UpdatePicBean data) {
                handleUpload(data);
            }

            @Override
            public void onFailure(UpdatePicBean data) {
                handleUploadError(data);
            }

            public void handleUpload(UpdatePicBean data) {
                // A null body, a result not marked successful or an empty value is reported
                // through onDataLoaded, like a request failure.
                if (data == null || !data.isSuccess() || TextUtils.isEmpty(data.value)) {
                    callback.onDataLoaded(data);
                } else {
                    callback.onDataChanged(data);
                }
            }

            public void handleUploadError(UpdatePicBean data) {
                callback.onDataLoaded(data);
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Each request is cancelled and its field cleared, so a second call finds nothing left to
        // cancel.
        if (uploadRequest != null) {
            uploadRequest.cancel();
            uploadRequest = null;
        }

        if (listRequest != null) {
            listRequest.cancel();
            listRequest = null;
        }
    }
}
