/*
 * Asks the server to let a student join a live lesson after a scan, sending the product, lesson,
 * student, device, scan time and course series as a JSON body. Each call first cancels the join
 * request held in the single field, so only the newest join is in flight. The result goes to a
 * DataCallback, with success going to onDataChanged and failure to onDataLoaded. The endpoint is
 * chosen from courseSeries.
 */
package com.garsalix.my.model;

import com.lorrorex.netlibrary.http.NetRequest;
import com.lorrorex.netlibrary.http.ResponseListener;
import com.garsalix.bean.threescreen.LiveRoomJoinResponse;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.LiveRoomJoinContract;
import com.garsalix.preference.ApiEndpoints;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomScanModel implements LiveRoomJoinContract.LiveRoomModel {

    private NetRequest request;

    @Override public void cancelRequests() {

        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void enterLiveRoom(long productId, long lessonId, long studentId, long scanTime, String device,
        int courseSeries, final DataCallback<LiveRoomJoinResponse> callback) {

        cancelRequests();

        JSONObject params = new JSONObject();

        try {
            params.put("productId", productId);
            params.put("lessonId", lessonId);
            params.put("studentId", studentId);
            params.put("device", device);
            params.put("scanTime", scanTime);
            params.put("courseSeries", courseSeries);
            // scanFlag is always sent as 1, whichever endpoint is used.
            params.put("scanFlag", 1);
        } catch (JSONException e) {

            // A failure while filling the JSON is only logged; the request still goes out with the
            // fields that were put before the failing one.
            e.printStackTrace();
        }

        // Only courseSeries 3 uses the scan-join endpoint; any other value, for example 1 or 4,
        // uses the offline-join endpoint.
        String scanUrl = (courseSeries != 3) ? ApiEndpoints.offlineJoinUrl : ApiEndpoints.scanJoinUrl;

        request = new SignedMapClassRequest(scanUrl, LiveRoomJoinResponse.class).withJsonBody(params).execute(new ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                handleSuccess((LiveRoomJoinResponse)o);
            }

            @Override
            public void onFailure(Object o) {
                handleFailure((LiveRoomJoinResponse)o);
            }

            private void handleSuccess(LiveRoomJoinResponse response) {
                if (callback != null) {
                    callback.onDataChanged(response);
                }
            }

            private void handleFailure(LiveRoomJoinResponse response) {
                if (callback != null) {
                    callback.onDataLoaded(response);
                }
            }
        });
    }
}
