/*
 * Claims two kinds of award through signed requests. One is keyed by lesson, class and responder
 * ids formatted into a URL. The other is described by a RedPacketParam object that is serialized
 * with Gson and sent as the request body. Both hand the parsed reply on without inspecting it:
 * onDataChanged on the success path, onDataLoaded on failure. Each kind keeps its latest handle in
 * a field, and cancel() stops every handle that is set.
 */
package com.garsalix.threescreen.data;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.threescreen.LianMaiAward;
import com.garsalix.bean.threescreen.RedPacketAward;
import com.garsalix.bean.threescreen.RedPacketParam;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.GsonUtil;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.threescreen.contract.AwardContract;

public class AwardRepository implements AwardContract.Model {

  /**
   * Latest handle from requestLianMai, replaced on each call.
   */
  private NetRequest lianMaiRequest;

  /**
   * Latest handle from requestRedPacket, replaced on each call.
   */
  private NetRequest redPacketRequest;

  /**
   * A third handle that cancel() also stops when it is set.
   */
  private NetRequest thirdRequest;

  @Override
  public void requestLianMai(String sessionLessonId, String classId, String responderId,
      final DataCallback<LianMaiAward> callback) {
    // Placeholders are filled in order: lesson id, class id, then responder id.
    String url = String.format(ApiEndpoints.drawRedPacketResponderUrl, sessionLessonId, classId,
        responderId);
    lianMaiRequest = new SignedClassRequest(url, LianMaiAward.class).setTag(this)
        .execute(new ApiResponseCallback() {
          @Override
          public void onSuccess(Object object) {
            deliverSuccess((LianMaiAward) object);
          }

          @Override
          public void onFailure(Object object) {
            deliverFailure((LianMaiAward) object);
          }

          public void deliverSuccess(LianMaiAward data) {
            if (callback != null) {
              callback.onDataChanged(data);
            }
          }

          public void deliverFailure(LianMaiAward data) {
            if (callback != null) {
              callback.onDataLoaded(data);
            }
          }
        });
  }

  @Override
  public void requestRedPacket(RedPacketParam param, final DataCallback<RedPacketAward> callback) {
    // The RedPacketParam is turned into JSON by GsonUtil and sent as the body, so its field names
    // become the request keys.
    redPacketRequest = new SignedMapClassRequest(ApiEndpoints.drawRedPacketStudentUrl,
        RedPacketAward.class).setTag(this)
        .setBody(GsonUtil.GsonString(param))
        .execute(new ApiResponseCallback() {
          @Override
          public void onSuccess(Object object) {
            deliverSuccess((RedPacketAward) object);
          }

          @Override
          public void onFailure(Object object) {
            deliverFailure((RedPacketAward) object);
          }

          public void deliverSuccess(RedPacketAward data) {
            if (callback != null) {
              callback.onDataChanged(data);
            }
          }

          public void deliverFailure(RedPacketAward data) {
            if (callback != null) {
              callback.onDataLoaded(data);
            }
          }
        });
  }

  @Override
  public void cancel() {
    // Each handle is null-checked because either request kind may never have been started.
    if (lianMaiRequest != null) {
      lianMaiRequest.cancel();
    }
    if (redPacketRequest != null) {
      redPacketRequest.cancel();
    }
    if (thirdRequest != null) {
      thirdRequest.cancel();
    }
  }
}
