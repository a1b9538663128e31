/*
 * Builds a map-parameter request whose signature and identity headers are added when parameters or
 * a URL are set, not at construction. The params() and url() overrides route library calls to
 * withParams and withUrl. withParams signs the map with SignatureUtils.signParams, adds the
 * identity headers and then adds the parameters. withUrl signs an empty parameter set before
 * setting the URL. Each of these calls invokes addHeader again.
 */
package com.garsalix.callback;

import com.lorrorex.netlibrary.http.BaseRequest;
import com.lorrorex.netlibrary.http.MapClassRequest;
import com.garsalix.TrainApplication;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.common.util.Session;
import com.garsalix.preference.CommonPrefs;

import java.util.Map;

/**
 * 添加签名校验以及token的请求类。
 */
public final class SignedMapClassRequest<T> extends MapClassRequest<T> {

  @Override
  public BaseRequest url(String url) {
    // Overridden so that setting a URL through the base API still goes through the signing path.
    return withUrl(url);
  }

  @Override
  public BaseRequest params(Map params) {
    return withParams(params);
  }

  /**
   * 构造方法
   *
   * @param url  网络地址
   * @param cls  返回的Bean类型的Class
   * @param <T>  返回的Bean类型
   */
  public <T> SignedMapClassRequest(String url, Class<T> cls) {
    // The constructor adds no headers. The signature appears only once params or url is called.
    super(url, cls);
  }

  /**
   * 添加带有签名检验和TOKEN的Map参数
   *
   * @param params 传给服务器的参数
   * @return
   */
  public SignedMapClassRequest withParams(Map<String, String> params) {
    // The signature covers the map as passed. For example, {b=2, a=1} is signed as "a=1&b=2".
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
    // The same logged-in rule as the other signed requests applies: a non-null token and a
    // positive userId.
    if (profile == null || profile.token == null || profile.userId <= 0) {
      addHeader("cityId", "" + CommonPrefs.getInstance(TrainApplication.getAppContext()).getCityId());
    } else {
      addHeader("token", profile.token);
      addHeader("userId", "" + profile.userId);
      addHeader("cityId", "" + profile.cityId);
    }
  }

  /**
   * 添加带有签名检验和TOKEN的Map参数
   *
   * @param url url地址
   * @return
   */
  public SignedMapClassRequest withUrl(String url) {
    // A null map makes signParams sign an empty string, so the URL's query is not part of this
    // signature, unlike SignedClassRequest.
    addCommonParams(null);
    // super.url is called rather than url(), because url() is overridden to call back into withUrl
    // and would recurse without end.
    super.url(url);
    return this;
  }
}
