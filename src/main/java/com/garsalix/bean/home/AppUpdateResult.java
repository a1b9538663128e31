/*
 * Holds an app-update response: the inherited BaseData fields plus value, whose AppUpdateBean
 * carries the target version, change notes, download path and whether the update is manual or
 * forced.
 */
package com.garsalix.bean.home;

import com.garsalix.common.base.BaseData;

public class AppUpdateResult extends BaseData {

  public AppUpdateBean value;

  public class AppUpdateBean {

    /**
     * 应用在应用市场上的版本号
     */
    public String versionCode;

    /**
     * 更新原因
     */
    public String updateReason;

    /**
     * 更新日志
     */
    public String updateLog;

    /**
     * 发布时间
     */
    public String pubTime;

    public String miniVersion;

    /**
     * 下载地址
     */
    public String path;

    /**
     * 更新类型1：手动更新，下次不需要再更新了；2：强制更新
     */
    public int updateType;


  }
}
