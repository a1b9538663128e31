/*
 * Reports a playback position and fetches video tokens through signed requests. The progress
 * report puts the caller's ids, position, sessionForReport and reqId into an inner JSON object.
 * That object is nested in an envelope along with a timestamp in seconds, two empty fields and
 * version 1. Both methods pass the parsed reply through unchecked: onDataChanged on the success
 * path, onDataLoaded on failure. Neither keeps a request handle, so nothing here can cancel them.
 */
package com.garsalix.threescreen.data;

import com.garsalix.bean.player.VideoProgressData;
import com.garsalix.bean.player.VideoTokensData;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.threescreen.contract.VideoPlaybackContract;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlaybackRepository implements VideoPlaybackContract.Model {

  @Override public void reportProgress(long classCourseId, long productId, String pid, long playPos,
      String sessionForReport, long reqId, final DataCallback<VideoProgressData> callback) {
    // This is the outer envelope; the caller's fields go into the nested request object, which is
    // stored under rqbd.
    JSONObject object = new JSONObject();
    try {
      JSONObject request = new JSONObject();
      request.put("csid", classCourseId);
      request.put("prid", productId);
      request.put("rmid", pid);
      request.put("rpms", playPos);
      request.put("rptk", sessionForReport);
      request.put("trid", reqId);
      // Milliseconds are divided down to whole seconds; for example, 12345678 ms becomes 12345.
      object.put("tsrp", System.currentTimeMillis() / 1000);
      object.put("rqbd", request);
      object.put("rqds", "");
      object.put("rqed", "");
      object.put("ver", 1);
      // setJsonBody takes the JSONObject itself, rather than the string bodies used by the other
      // posts.
      new SignedMapClassRequest(ApiEndpoints.liveProgressUrl, VideoProgressData.class).setTag(this)
          .setJsonBody(object).execute(new ApiResponseCallback() {
        @Override
        public void onSuccess(Object object) {
          deliverSuccess((VideoProgressData) object);
        }

        @Override
        public void onFailure(Object object) {
          deliverFailure((VideoProgressData) object);
        }

        public void deliverSuccess(VideoProgressData data) {
          // The callback must be non-null, because neither delivery path checks it.
          callback.onDataChanged(data);
        }

        public void deliverFailure(VideoProgressData data) {
          callback.onDataLoaded(data);
        }
      });
    } catch (JSONException e) {
      // If building the JSON throws, nothing is sent and the callback is never called.
      e.printStackTrace();
    }
  }

  @Override public void requestTokens(final DataCallback<VideoTokensData> callback) {
    new SignedClassRequest(ApiEndpoints.videoTokensUrl, VideoTokensData.class).setTag(this)
        .execute(new ApiResponseCallback() {
          @Override
          public void onSuccess(Object object) {
            deliverSuccess((VideoTokensData) object);
          }

          @Override
          public void onFailure(Object object) {
            deliverFailure((VideoTokensData) object);
          }

          public void deliverSuccess(VideoTokensData data) {
            // As in reportProgress, the callback is used without a null check, so callers must
            // pass one.
            callback.onDataChanged(data);
          }

          public void deliverFailure(VideoTokensData data) {
            callback.onDataLoaded(data);
          }
        });
  }
}
