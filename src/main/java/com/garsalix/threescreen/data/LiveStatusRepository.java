/*
 * Fetches a room's status by lesson id through a signed request, cancelling any earlier status
 * request first so only one is tracked. onDataChanged receives a reply only when it is non-null
 * and its rpco field is 0. Any other reply, null included, and every failure go to onDataLoaded.
 */
package com.garsalix.threescreen.data;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.threescreen.CommonLiveStatusBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.threescreen.contract.LiveStatusContract;

public class LiveStatusRepository implements LiveStatusContract.Model {

  private NetRequest liveStatusRequest;

  @Override
  public void requestLiveStatus(String sessionLessonId,
      final DataCallback<CommonLiveStatusBean> callback) {
    if (liveStatusRequest != null) {
      liveStatusRequest.cancel();
    }
    String url = String.format(ApiEndpoints.roomStatusByLessonIdUrl, sessionLessonId);
    liveStatusRequest = new SignedClassRequest(url, CommonLiveStatusBean.class).setTag(this)
        .execute(new ApiResponseCallback() {
          @Override
          public void onSuccess(Object object) {
            deliverSuccess((CommonLiveStatusBean) object);
          }

          @Override
          public void onFailure(Object object) {
            deliverFailure((CommonLiveStatusBean) object);
          }

          public void deliverSuccess(CommonLiveStatusBean data) {
            // For example, rpco 0 goes to onDataChanged, while rpco 1 or a null reply goes to
            // onDataLoaded. The callback must be non-null, since no path checks it.
            if (data != null && data.rpco == 0) {
              callback.onDataChanged(data);
            } else {
              callback.onDataLoaded(data);
            }
          }

          public void deliverFailure(CommonLiveStatusBean data) {
            callback.onDataLoaded(data);
          }
        });
  }

  @Override
  public void cancel() {
    if (liveStatusRequest != null) {
      liveStatusRequest.cancel();
      // Clearing the field makes a later cancel() or request skip this already-cancelled handle.
      liveStatusRequest = null;
    }
  }
}
