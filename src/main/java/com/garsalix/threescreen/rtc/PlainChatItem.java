package com.garsalix.threescreen.rtc;

/**
 * A remote user's item in {@link ChatItemRegistry}.
 */
public class PlainChatItem extends RemoteStatsData {

    public void setVideoDelay(int delay) {
        setDelay(delay);
    }

    public void setJitterDelay(int delay) {
        setJitterBufferDelay(delay);
    }
}
