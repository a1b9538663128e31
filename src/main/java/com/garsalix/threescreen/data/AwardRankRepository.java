/*
 * Fetches a rank result for a lesson, product and student through a signed request whose ids are
 * formatted into the endpoint URL. The parsed AwardRank is passed on without checks: onDataChanged
 * on the success path, onDataLoaded on failure. cancel() stops the most recently started request.
 */
package com.garsalix.threescreen.data;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.threescreen.AwardRank;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.threescreen.contract.SignContract;

public class AwardRankRepository implements SignContract.RankModel {

  private NetRequest rankRequest;

  @Override
  public void requestRank(String sessionLessonId, long productId, String studentId,
      final DataCallback<AwardRank> callback) {
    // The three values fill the template's placeholders in order: lesson id, product id, then
    // student id.
    String url = String.format(ApiEndpoints.goldRankUrl, sessionLessonId, productId, studentId);
    // An earlier request is not cancelled here; the field just keeps the newest handle for
    // cancel().
    rankRequest = new SignedClassRequest(url, AwardRank.class).setTag(this)
        .execute(new ApiResponseCallback() {
          @Override
          public void onSuccess(Object object) {
            deliverSuccess((AwardRank) object);
          }

          @Override
          public void onFailure(Object object) {
            deliverFailure((AwardRank) object);
          }

          public void deliverSuccess(AwardRank data) {
            if (callback != null) {
              callback.onDataChanged(data);
            }
          }

          public void deliverFailure(AwardRank data) {
            if (callback != null) {
              callback.onDataLoaded(data);
            }
          }
        });
  }

  @Override
  public void cancel() {
    if (rankRequest != null) {
      rankRequest.cancel();
    }
  }
}
