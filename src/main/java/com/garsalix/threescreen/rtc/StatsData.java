package com.garsalix.threescreen.rtc;

/**
 * Call statistics of one uid: the network quality each way, as labels.
 */
public abstract class StatsData {
    protected String sendQuality;
    protected String recvQuality;

    public void setSendQuality(String sendQuality) {
        this.sendQuality = sendQuality;
    }

    public void setRecvQuality(String recvQuality) {
        this.recvQuality = recvQuality;
    }

}
