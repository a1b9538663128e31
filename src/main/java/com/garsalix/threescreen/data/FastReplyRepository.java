/*
 * Fetches the quick-reply list with a signed request and hands the parsed FastReplyBean to the
 * callback without checking its contents: onDataChanged on the success path, onDataLoaded on
 * failure. No handle is kept, so nothing here can cancel the request.
 */
package com.garsalix.threescreen.data;

import com.garsalix.bean.fastreply.FastReplyBean;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.threescreen.contract.FastReplyContract;

public class FastReplyRepository implements FastReplyContract.Model {

  /**
   * The callback is a raw DataCallback, so nothing ties it to FastReplyBean at compile time; a
   * null callback is skipped.
   */
  @Override public void requestFastReplies(final DataCallback callback) {
    new SignedClassRequest(ApiEndpoints.listQuickReplyOnUrl, FastReplyBean.class).execute(
        new ApiResponseCallback() {
          @Override
          public void onSuccess(Object object) {
            deliverSuccess((FastReplyBean) object);
          }

          @Override
          public void onFailure(Object object) {
            deliverFailure((FastReplyBean) object);
          }

          public void deliverSuccess(FastReplyBean data) {
            if (callback != null) {
              callback.onDataChanged(data);
            }
          }

          public void deliverFailure(FastReplyBean data) {
            if (callback != null) {
              callback.onDataLoaded(data);
            }
          }
        });
  }
}
