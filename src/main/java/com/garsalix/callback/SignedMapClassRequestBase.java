/*
 * Builds a map-parameter request that adds its signature and identity headers when parameters are
 * set. params() routes to withParams, which signs the map with SignatureUtils.signParams, adds the
 * token, userId and cityId (or only the stored cityId when no user is logged in), and then adds
 * the parameters. url() is not overridden here, so setting a URL adds no headers from this class.
 */
package com.garsalix.callback;

import com.lorrorex.netlibrary.http.BaseRequest;
import com.lorrorex.netlibrary.http.MapClassRequestBase;
import com.garsalix.TrainApplication;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.common.util.Session;
import com.garsalix.preference.CommonPrefs;

import java.util.Map;

/**
 * 添加签名校验以及token的请求类。
 */
public final class SignedMapClassRequestBase<T> extends MapClassRequestBase<T> {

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
  public <T> SignedMapClassRequestBase(String url, Class<T> cls) {
    // The constructor adds no headers. They appear only once parameters are set.
    super(url, cls);
  }

  /**
   * 添加带有签名检验和TOKEN的Map参数
   *
   * @param params 传给服务器的参数
   * @return
   */
  public SignedMapClassRequestBase withParams(Map<String, String> params) {
    // Only entries with non-null values enter the signature, although the whole map is passed to
    // addParams.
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
    // With a null token or a userId of 0 or below, only the stored cityId is sent.
    if (profile == null || profile.token == null || profile.userId <= 0) {
      addHeader("cityId", "" + CommonPrefs.getInstance(TrainApplication.getAppContext()).getCityId());
    } else {
      addHeader("token", profile.token);
      addHeader("userId", "" + profile.userId);
      addHeader("cityId", "" + profile.cityId);
    }
  }
}
