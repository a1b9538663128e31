package com.garsalix.threescreen.rtc;

/**
 * Settings of the current call: the channel joined and the index of the video size sent.
 */
public class RtcConfig {
    /** The smallest size, 160x120: students' cameras show as small tiles. */
    public static final int DEFAULT_PROFILE = 0;

    private String channel;
    private int videoProfile = DEFAULT_PROFILE;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getVideoProfile() {
        return videoProfile;
    }

    public int getVideoProfileIndex() {
        return videoProfile;
    }

}
