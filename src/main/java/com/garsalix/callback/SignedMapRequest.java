/*
 * Builds a map request that signs its parameters and attaches identity headers when they are set.
 * The params() override routes to withParams, which adds a signature from
 * SignatureUtils.signParams, then either the session's token, userId and cityId or only the stored
 * cityId, and then adds the parameters themselves.
 */
package com.garsalix.callback;

import com.lorrorex.netlibrary.http.BaseRequest;
import com.lorrorex.netlibrary.http.MapRequest;
import com.garsalix.TrainApplication;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.common.util.Session;
import com.garsalix.preference.CommonPrefs;

import java.util.Map;

/**
 * 添加签名校验以及token的请求类。
 */
public final class SignedMapRequest<T> extends MapRequest<T> {

  @Override
  public BaseRequest params(Map params) {
    // Overridden so that parameters set through the base API are signed too.
    return withParams(params);
  }

  /**
   * 构造方法
   *
   * @param url  网络地址
   * @param cls  返回的Bean类型的Class
   * @param <T>  返回的Bean类型
   */
  public <T> SignedMapRequest(String url, Class<T> cls) {
    // No headers are added at construction. A request whose parameters are never set carries
    // neither a signature nor identity headers from this class.
    super(url, cls);
  }

  /**
   * 添加带有签名检验和TOKEN的Map参数
   *
   * @param params 传给服务器的参数
   * @return
   */
  public SignedMapRequest withParams(Map<String, String> params) {
    // The signature is taken over the map as given, sorted by key. For example, {b=2, a=1} is
    // signed as "a=1&b=2".
    addCommonParams(params);
    addParams(params);
    return this;
  }

  /**
   * 添加公共参数以及校验
   * @param params
   */
  private void addCommonParams(Map<String, String> params) {
    addHeader("signature", SignatureUtils.signParams(params));

    UserInfoDetail profile = Session.initInstance().getUserInfo();
    // A missing token or a userId of 0 or below falls back to the stored cityId alone.
    if (profile == null || profile.token == null || profile.userId <= 0) {
      addHeader("cityId", "" + CommonPrefs.getInstance(TrainApplication.getAppContext()).getCityId());
    } else {
      addHeader("token", profile.token);
      addHeader("userId", "" + profile.userId);
      addHeader("cityId", "" + profile.cityId);
    }
  }
}
