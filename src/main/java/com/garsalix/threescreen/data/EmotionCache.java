/*
 * Keeps a per-user copy of an emotion response in shared preferences. fetchEmotions downloads the
 * response and stores it as Gson JSON, and the two getters read it back for the current user. The
 * single instance is created lazily through a holder class. Data is written only while a user is
 * logged in, under a key ending in that user's id. A failed download leaves the stored value as it
 * was.
 */
package com.garsalix.threescreen.data;

import com.google.gson.Gson;
import com.garsalix.TrainApplication;
import com.garsalix.bean.emoji.EmotionResponse;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.common.util.Session;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.preference.SharedPrefUtil;

public class EmotionCache {

  private EmotionCache() {
  }

  /**
   * The holder's INSTANCE is initialized by the class loader on the first getInstance() call,
   * without explicit locking.
   */
  private static class InstanceHolder {
    private static final EmotionCache INSTANCE = new EmotionCache();
  }

  public static EmotionCache getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public void fetchEmotions() {
    new SignedClassRequest(ApiEndpoints.goodsItemListByUserIdUrl, EmotionResponse.class).execute(
        new ApiResponseCallback() {
          @Override
          public void onSuccess(Object object) {
            deliverSuccess((EmotionResponse) object);
          }

          @Override
          public void onFailure(Object object) {
            notifyFailure((EmotionResponse) object);
          }

          // Failures are ignored, so an earlier cached value stays in place.
          public void notifyFailure(EmotionResponse data) {
          }

          public void deliverSuccess(EmotionResponse data) {
            if (data != null) {
              String json = new Gson().toJson(data);
              String spKey = "keyboard_emotion_";
              // the response is cached per logged-in user
              if (Session.initInstance().isLogin()) {
                long userId = Session.initInstance().getUserInfo().userId;
                // For user id 7 the key becomes keyboard_emotion_7, the same key the getters
                // build.
                spKey += userId;
                SharedPrefUtil.putValue(TrainApplication.getAppContext(), spKey, json);
              }
            }
          }
        });
  }

  /**
   * Returns null on a parse exception, on a null parse result, or when value is missing.
   */
  public EmotionResponse.MedalInfo getCachedMedalInfo() {
    // Unlike the fetch, this does not check isLogin first, so Session must already hold user info.
    long userId = Session.initInstance().getUserInfo().userId;
    String spKey = "keyboard_emotion_" + userId;
    String cacheStr =
        (String) SharedPrefUtil.getValue(TrainApplication.getAppContext(), spKey, "");
    try {
      Gson gson = new Gson();
      EmotionResponse response = gson.fromJson(cacheStr, EmotionResponse.class);
      return (response != null && response.value != null) ? response.value.medalInfo : null;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Uses the same key and parsing as getCachedMedalInfo but returns the whole response, or null on
   * any exception.
   */
  public EmotionResponse getCachedEmotions() {
    long userId = Session.initInstance().getUserInfo().userId;
    String spKey = "keyboard_emotion_" + userId;
    String cacheStr =
        (String) SharedPrefUtil.getValue(TrainApplication.getAppContext(), spKey, "");
    try {
      Gson gson = new Gson();
      return gson.fromJson(cacheStr, EmotionResponse.class);
    } catch (Exception e) {
      return null;
    }
  }
}
