package com.garsalix.threescreen.rtc;

/**
 * The statistics item of one uid in {@link ChatItemRegistry}; up is the sending side, down the
 * receiving side.
 */
public abstract class ChatItem extends StatsData {
    private long id;

    public void setId(long id) {
        this.id = id;
    }

    public void setUpQuality(String quality) {
        setSendQuality(quality);
    }

    public void setDownQuality(String quality) {
        setRecvQuality(quality);
    }
}
