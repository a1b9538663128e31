/*
 * Joins and leaves a live room through signed requests and reports to a DataCallback. Joining
 * posts a JSON body to one of two endpoints chosen by courseSeries. Leaving formats pid and
 * session id into a URL. A reply counts as success only when it is non-null and reports isSuccess,
 * and a join reply must also carry data; everything else goes to onDataLoaded. Join and leave each
 * keep one handle, and each new call cancels the previous request of its own kind.
 */
package com.garsalix.threescreen.data;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.threescreen.LiveRoomJoinResponse;
import com.garsalix.bean.threescreen.LiveRoomLeaveResponse;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.threescreen.contract.LiveRoomContract;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomRepository implements LiveRoomContract.Model {

  /**
   * Fixed tags mark join and leave requests, instead of using the repository instance as the tag.
   */
  private static final String JOIN_TAG = "tag_join_live_room";

  private static final String LEAVE_TAG = "tag_leave_live_room";

  private NetRequest joinRequest;

  private NetRequest leaveRequest;

  @Override
  public void joinRoom(long productId, long sessionId, long studentId,
      @LiveRoomContract.Model.Device int device, int courseSeries,
      final DataCallback<LiveRoomJoinResponse> callback) {
    // Only the previous join is cancelled; a pending leave keeps going.
    cancelJoin();
    try {
      JSONObject params = new JSONObject();
      params.put("productId", productId);
      params.put("lessonId", sessionId);
      params.put("device", device);
      params.put("studentId", studentId);
      // For courseSeries 3 the body holds only productId, lessonId, device and studentId. Any
      // other value also adds courseSeries, scanFlag 0 and an empty scanTime.
      if (courseSeries != 3) {
        params.put("courseSeries", courseSeries);
        params.put("scanFlag", 0);
        params.put("scanTime", "");
      }
      // courseSeries 3 selects joinRoomUrl and every other value selects offlineJoinUrl. For
      // example, 2 posts to offlineJoinUrl with the scan fields set.
      String url =
          courseSeries == 3 ? ApiEndpoints.joinRoomUrl : ApiEndpoints.offlineJoinUrl;
      joinRequest = new SignedMapClassRequest(url, LiveRoomJoinResponse.class)
          .setTag(JOIN_TAG)
          .setBody(params.toString())
          .execute(new ApiResponseCallback() {
            @Override
            public void onSuccess(Object object) {
              deliverSuccess((LiveRoomJoinResponse) object);
            }

            @Override
            public void onFailure(Object object) {
              deliverFailure((LiveRoomJoinResponse) object);
            }

            public void deliverSuccess(LiveRoomJoinResponse data) {
              // A successful flag with null data still counts as failure, so onDataChanged always
              // receives a reply whose getData() is non-null.
              if (data != null && data.isSuccess() && data.getData() != null) {
                if (callback != null) {
                  callback.onDataChanged(data);
                }
              } else {
                deliverFailure(data);
              }
            }

            public void deliverFailure(LiveRoomJoinResponse data) {
              if (callback != null) {
                callback.onDataLoaded(data);
              }
            }
          });
    } catch (JSONException e) {
      // Instead of null, the caller gets a fresh response whose msg holds the exception message,
      // so failure handling has text to use.
      if (callback != null) {
        LiveRoomJoinResponse data = new LiveRoomJoinResponse();
        data.msg = e.getMessage();
        callback.onDataLoaded(data);
      }
    }
  }

  @Override
  public void leaveRoom(String pid, String sessionId,
      final DataCallback<LiveRoomLeaveResponse> callback) {
    // Only the previous leave is cancelled; a pending join keeps going.
    cancelLeave();
    // Unlike join, the ids arrive as strings and go into the URL rather than a body.
    String url = String.format(ApiEndpoints.leaveRoomUrl, pid, sessionId);
    leaveRequest = new SignedClassRequest(url, LiveRoomLeaveResponse.class).setTag(LEAVE_TAG)
        .execute(new ApiResponseCallback() {
          @Override
          public void onSuccess(Object object) {
            deliverSuccess((LiveRoomLeaveResponse) object);
          }

          @Override
          public void onFailure(Object object) {
            deliverFailure((LiveRoomLeaveResponse) object);
          }

          public void deliverSuccess(LiveRoomLeaveResponse data) {
            if (data != null && data.isSuccess()) {
              if (callback != null) {
                callback.onDataChanged(data);
              }
            } else {
              deliverFailure(data);
            }
          }

          public void deliverFailure(LiveRoomLeaveResponse data) {
            if (callback != null) {
              callback.onDataLoaded(data);
            }
          }
        });
  }

  @Override
  public void cancelJoin() {
    // Does nothing before the first join has been started.
    if (joinRequest != null) {
      joinRequest.cancel();
    }
  }

  @Override
  public void cancelLeave() {
    if (leaveRequest != null) {
      leaveRequest.cancel();
    }
  }
}
