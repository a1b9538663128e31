/*
 * Holds one small-class student's state as mapped from JSON by Gson: a numeric user id and two
 * status strings for RTC and voice, with getters and setters.
 */
package com.garsalix.bean.threescreen;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Describe: 小班课学生端的信息
 *
 */
public class SmallClassInfo implements Serializable {

    /**
     * Java serialization checks this value on read, so changing it breaks reading instances
     * written under the old value.
     */
    private static final long serialVersionUID = -5339130524021000914L;

    @SerializedName("userId")
    private long userId;
    @SerializedName("rtcStatus")
    private String rtcStatus;
    @SerializedName("voiceStatus")
    private String voiceStatus;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getRtcStatus() {
        return rtcStatus;
    }

    public void setRtcStatus(String rtcStatus) {
        this.rtcStatus = rtcStatus;
    }

    public String getVoiceStatus() {
        return voiceStatus;
    }

    public void setVoiceStatus(String voiceStatus) {
        this.voiceStatus = voiceStatus;
    }
}
