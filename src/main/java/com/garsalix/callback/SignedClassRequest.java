/*
 * Builds a request that, at construction, signs the URL's query string and attaches identity
 * headers. addCommonParams adds a signature header from SignatureUtils.signUrl. With a logged-in
 * user it then adds the token, userId and cityId from the session; otherwise it adds only a cityId
 * from CommonPrefs.
 */
package com.garsalix.callback;

import com.lorrorex.netlibrary.http.ClassRequest;
import com.garsalix.TrainApplication;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.common.util.Session;
import com.garsalix.preference.CommonPrefs;

/**
 * 添加签名校验以及token的请求类。
 */
public final class SignedClassRequest<T> extends ClassRequest<T> {

  /**
   * 构造方法
   *
   * @param url  网络地址
   * @param cls  返回的Bean类型的Class
   * @param <T>  返回的Bean类型
   */
  public <T> SignedClassRequest(String url, Class<T> cls) {
    super(url, cls);
    // Runs after the parent constructor, so the signature reflects the URL exactly as passed here.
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
    // A user counts as logged in only with a non-null token and a positive userId. For example,
    // userId 0 sends only the stored cityId.
    if (profile == null || profile.token == null || profile.userId <= 0) {
      addHeader("cityId", "" + CommonPrefs.getInstance(TrainApplication.getAppContext()).getCityId());
    } else {
      addHeader("token", profile.token);
      addHeader("userId", "" + profile.userId);
      addHeader("cityId", "" + profile.cityId);
    }
  }
}
