/*
 * Builds a URL-open request that signs the URL's query with SignatureUtils.signUrl at
 * construction. It adds the session's token, userId and cityId, or only the stored cityId when no
 * user is logged in.
 */
package com.garsalix.callback;

import com.lorrorex.netlibrary.http.UrlRequest;
import com.garsalix.TrainApplication;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.common.util.Session;
import com.garsalix.preference.CommonPrefs;

/**
 * 打开url，带签名以及token
 */

public final class SignedUrlRequest extends UrlRequest {

  /**
   * 构造方法
   *
   * @param url  网络地址
   */
  public SignedUrlRequest(String url) {
    super(url);
    // Runs after the parent constructor, so the signature is taken over the URL exactly as passed
    // in.
    addCommonParams(url);
  }

  /**
   * 添加公共参数以及校验
   *
   * @param url 网络地址
   */
  private void addCommonParams(String url) {
    addHeader("signature", SignatureUtils.signUrl(url));

    UserInfoDetail profile = Session.initInstance().getUserInfo();
    // With a null token or a userId of 0 or below, only the cityId from CommonPrefs is sent.
    if (profile == null || profile.token == null || profile.userId <= 0) {
      addHeader("cityId", "" + CommonPrefs.getInstance(TrainApplication.getAppContext()).getCityId());
    } else {
      addHeader("token", profile.token);
      addHeader("userId", "" + profile.userId);
      addHeader("cityId", "" + profile.cityId);
    }
  }
}
