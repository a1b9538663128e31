/*
 * Requests play authorization for a lesson, student and player by posting a signed JSON body and
 * reports back through a DataCallback. onDataChanged fires only for a non-null reply whose
 * isSuccess is true. Every other outcome goes to onDataLoaded, including a body that could not be
 * built. Each call cancels the previous auth request before starting its own.
 */
package com.garsalix.threescreen.data;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.player.AuthUserData;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.threescreen.contract.JoinContract;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthUserRepository implements JoinContract.VideoAuthModel {

  /**
   * Latest auth request, kept so cancel() can stop it.
   */
  private NetRequest authRequest;

  @Override
  public void requestAuth(long sessionId, long studentId, String playerId,
      final DataCallback<AuthUserData> callback) {
    // Cancels the earlier auth request before authRequest is overwritten below.
    cancel();
    try {
      JSONObject params = new JSONObject();
      params.put("lessonId", sessionId);
      params.put("studentId", studentId);
      params.put("playerId", playerId);

      authRequest = new SignedMapClassRequest(ApiEndpoints.playAuthUrl, AuthUserData.class)
          .setTag(this)
          .setBody(params.toString())
          .execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object object) {
              deliverSuccess((AuthUserData) object);
            }

            @Override
            public void onFailure(Object object) {
              deliverFailure((AuthUserData) object);
            }

            public void deliverSuccess(AuthUserData data) {
              // A null or unsuccessful reply is rerouted to deliverFailure, so onDataChanged only
              // ever sees a successful body.
              if (data != null && data.isSuccess()) {
                if (callback != null) {
                  callback.onDataChanged(data);
                }
              } else {
                deliverFailure(data);
              }
            }

            public void deliverFailure(AuthUserData data) {
              if (callback != null) {
                callback.onDataLoaded(data);
              }
            }
          });
    } catch (JSONException e) {
      // Building the body failed, so nothing is sent and the callback gets onDataLoaded with null.
      e.printStackTrace();
      if (callback != null) {
        callback.onDataLoaded(null);
      }
    }
  }

  @Override
  public void cancel() {
    if (authRequest != null) {
      authRequest.cancel();
    }
  }
}
