/*
 * Loads a student record for a product and coach, and the list of users with open voice in a
 * small-class session, each through a signed request. Both treat a reply as success only when it
 * is non-null and reports isSuccess, and route anything else to onDataLoaded. The voice-user
 * request cancels its predecessor, while the student request only replaces its handle. cancel()
 * stops whichever handles are set.
 */
package com.garsalix.threescreen.data;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.threescreen.ListSmallClassOpenVoiceUserResponse;
import com.garsalix.bean.threescreen.StudentBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.threescreen.contract.StudentContract;

public class SmallClassRepository implements StudentContract.StudentModelContract {

  private NetRequest studentRequest;

  private NetRequest voiceUserRequest;

  @Override public void requestStudent(String productId, String coachId,
      final DataCallback<StudentBean> callback) {
    // productId and coachId fill the template in that order.
    String url = String.format(ApiEndpoints.listStudentByUidUrl, productId, coachId);
    studentRequest = new SignedClassRequest(url, StudentBean.class).setTag(this)
        .execute(new ApiResponseCallback() {
          @Override
          public void onSuccess(Object object) {
            deliverSuccess((StudentBean) object);
          }

          @Override
          public void onFailure(Object object) {
            deliverFailure((StudentBean) object);
          }

          public void deliverSuccess(StudentBean data) {
            // The callback must be non-null here, because these paths call it without the check
            // used in requestVoiceUsers.
            if (data != null && data.isSuccess()) {
              callback.onDataChanged(data);
            } else {
              callback.onDataLoaded(data);
            }
          }

          public void deliverFailure(StudentBean data) {
            callback.onDataLoaded(data);
          }
        });
  }

  @Override
  public void requestVoiceUsers(String sessionId,
      final DataCallback<ListSmallClassOpenVoiceUserResponse> callback) {
    String url = String.format(ApiEndpoints.listSmallClassOpenVoiceUserUrl, sessionId);
    // Cancelling first keeps a single voice-user request live before the field is overwritten.
    if (voiceUserRequest != null) {
      voiceUserRequest.cancel();
    }
    voiceUserRequest = new SignedClassRequest(url, ListSmallClassOpenVoiceUserResponse.class)
        .setTag(this)
        .execute(new ApiResponseCallback() {
          @Override
          public void onSuccess(Object object) {
            deliverSuccess((ListSmallClassOpenVoiceUserResponse) object);
          }

          @Override
          public void onFailure(Object object) {
            deliverFailure((ListSmallClassOpenVoiceUserResponse) object);
          }

          public void deliverSuccess(ListSmallClassOpenVoiceUserResponse data) {
            // An unsuccessful reply is rerouted to deliverFailure, where a null callback is
            // skipped.
            if (data != null && data.isSuccess()) {
              if (callback != null) {
                callback.onDataChanged(data);
              }
            } else {
              deliverFailure(data);
            }
          }

          public void deliverFailure(ListSmallClassOpenVoiceUserResponse data) {
            if (callback != null) {
              callback.onDataLoaded(data);
            }
          }
        });
  }

  @Override
  public void cancel() {
    if (studentRequest != null) {
      studentRequest.cancel();
    }
    if (voiceUserRequest != null) {
      voiceUserRequest.cancel();
    }
  }
}
