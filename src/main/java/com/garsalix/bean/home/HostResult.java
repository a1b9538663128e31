/*
 * Holds host addresses, two key strings and a restart flag, without extending BaseData.
 */
package com.garsalix.bean.home;

/**
 * 服务器地址配置
 */
public class HostResult {
    public String apiHost;
    public String h5Host;
    public String agoraAppId;
    public String rongkey;
    public boolean restartApp;
}
