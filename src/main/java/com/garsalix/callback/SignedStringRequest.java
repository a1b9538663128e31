/*
 * Builds string requests that, right after the parent constructor, sign the URL's query string and
 * attach identity headers. Each of the three constructors passes its arguments to StringRequest
 * and then runs the same addCommonParams. That method adds a signature header from
 * SignatureUtils.signUrl, then either the session's token, userId and cityId or only the stored
 * cityId.
 */
package com.garsalix.callback;

import com.lorrorex.netlibrary.http.StringRequest;
import com.garsalix.TrainApplication;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.common.util.Session;
import com.garsalix.preference.CommonPrefs;

/**
 * 添加签名校验以及token的请求类。
 */
public final class SignedStringRequest extends StringRequest {

  /**
   * 构造方法。
   * @param url  网络地址
   */
  public SignedStringRequest(String url) {
    super(url);
    addCommonParams(url);
  }

  /**
   * 构造方法。
   * @param url  网络地址
   * @param param 参数
   */
  public SignedStringRequest(String url, String param) {
    super(url, param);
    // Only the URL is signed. The extra param string passed to the parent has no part in the
    // signature.
    addCommonParams(url);
  }

  /**
   * 构造方法。
   * @param url  网络地址
   * @param param 参数
   */
  public SignedStringRequest(String url, String param, String param1) {
    super(url, param, param1);
    // As with the two-argument form, neither param nor param1 contributes to the signature.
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
    // A user counts as logged in only with a non-null token and a positive userId. Otherwise only
    // the stored cityId is sent.
    if (profile == null || profile.token == null || profile.userId <= 0) {
      addHeader("cityId", "" + CommonPrefs.getInstance(TrainApplication.getAppContext()).getCityId());
    } else {
      addHeader("token", profile.token);
      addHeader("userId", "" + profile.userId);
      addHeader("cityId", "" + profile.cityId);
    }
  }
}
