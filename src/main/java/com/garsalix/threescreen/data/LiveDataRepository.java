/*
 * Fetches live data for a pid, session and room by formatting them into a signed request URL. The
 * parsed LiveData goes to onDataChanged on the success path or to onDataLoaded on failure, without
 * checks. No handle is kept, so nothing here can cancel it.
 */
package com.garsalix.threescreen.data;

import com.garsalix.bean.threescreen.LiveData;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.threescreen.contract.LiveDataContract;

public class LiveDataRepository implements LiveDataContract.Model {

  @Override
  public void requestLiveData(long pid, long sessionId, String roomId,
      final DataCallback callback) {
    // Placeholders take pid, sessionId and roomId in that order.
    String url = String.format(ApiEndpoints.getLiveUrl, pid, sessionId, roomId);
    new SignedClassRequest(url, LiveData.class).execute(new ApiResponseCallback() {
      @Override
      public void onSuccess(Object object) {
        deliverSuccess((LiveData) object);
      }

      @Override
      public void onFailure(Object object) {
        deliverFailure((LiveData) object);
      }

      public void deliverSuccess(LiveData data) {
        if (callback != null) {
          callback.onDataChanged(data);
        }
      }

      public void deliverFailure(LiveData data) {
        if (callback != null) {
          callback.onDataLoaded(data);
        }
      }
    });
  }
}
