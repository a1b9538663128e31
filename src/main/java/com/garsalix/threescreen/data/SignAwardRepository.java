/*
 * Requests a sign award for a student and session by formatting both ids into a signed request
 * URL. The parsed SignAward is passed on without checks: onDataChanged on the success path,
 * onDataLoaded on failure. The latest request is kept so cancel() can stop it; a new call does not
 * cancel the previous one.
 */
package com.garsalix.threescreen.data;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.threescreen.SignAward;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.threescreen.contract.ErrorNoteContract;

public class SignAwardRepository implements ErrorNoteContract.SignAwardModel {

  private NetRequest signRequest;

  @Override
  public void requestSignAward(String studentId, long sessionId,
      final DataCallback<SignAward> callback) {
    // studentId fills the first placeholder and sessionId the second.
    String url = String.format(ApiEndpoints.clockLessonRedPacketUrl, studentId, sessionId);
    signRequest = new SignedClassRequest(url, SignAward.class).setTag(this)
        .execute(new ApiResponseCallback() {
          @Override
          public void onSuccess(Object object) {
            deliverSuccess((SignAward) object);
          }

          @Override
          public void onFailure(Object object) {
            deliverFailure((SignAward) object);
          }

          public void deliverSuccess(SignAward data) {
            if (callback != null) {
              callback.onDataChanged(data);
            }
          }

          public void deliverFailure(SignAward data) {
            if (callback != null) {
              callback.onDataLoaded(data);
            }
          }
        });
  }

  @Override
  public void cancel() {
    if (signRequest != null) {
      signRequest.cancel();
    }
  }
}
