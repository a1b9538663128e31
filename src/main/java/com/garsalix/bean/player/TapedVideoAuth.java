/*
 * Carries the playback authorization for a recorded video together with live mode, start position
 * and barrage settings. It is Serializable, and its fields are mostly read and assigned directly,
 * with getters and setters for only three.
 */
package com.garsalix.bean.player;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TapedVideoAuth implements Serializable{

	/** serialVersionUID */
	private static final long serialVersionUID = 789318901068943937L;
	
	public String authKey;
	public long generateTime;
	public String ip;
	public String sn;
	public String ttl;
	public boolean pass;
	public long expireTime;
	public String host;
	public String path;
	public Boolean liveVideoReplaced;
    /**
     * Defaults to the string "1", and liveMode to 1, until assigned.
     */
    public  String courseSort= "1";
	public @LiveMode int liveMode = 1;
	public int videoProgress;//起播位置
	@SerializedName("barrageFlag")
	public boolean barrageFlag;//是否打开弹幕
	@SerializedName("defaultTheme")
	public int defaultTheme;//弹幕默认主题

	@SerializedName("serialNo")
	public Object serialNo;//弹幕防刷机制序列号

	@SerializedName("timeToLive")
	public Object timeToLive;//弹幕防刷机制过期时间

	@SerializedName("resourceId")
	public String resourceId;

	public String msg;
	public String getVideoUrl(){
		return "https://" + host + path;
	}

	public Object getTimeToLive() {
		return timeToLive;
	}

	public void setTimeToLive(Object timeToLive) {
		this.timeToLive = timeToLive;
	}

	public Object getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(Object serialNo) {
		this.serialNo = serialNo;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

}
