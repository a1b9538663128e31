/*
 * Gives LocalStatsData's setters tx/rx names; each one only forwards, so both names write the same
 * field.
 */
package com.garsalix.threescreen.rtc;

/**
 * The local user's item, pinned first in {@link ChatItemRegistry}; tx is sending, rx receiving.
 */
public class PinnedChatItem extends LocalStatsData {

    /**
     * Note the lower-case m: this forwards to the inherited setLastMileDelay with a capital M.
     */
    public void setLastmileDelay(int delay) {
        setLastMileDelay(delay);
    }

    public void setTxVideoBitrate(int bitrate) {
        setVideoSendBitrate(bitrate);
    }

    public void setRxVideoBitrate(int bitrate) {
        setVideoRecvBitrate(bitrate);
    }

    public void setTxAudioBitrate(int bitrate) {
        setAudioSendBitrate(bitrate);
    }

    public void setRxAudioBitrate(int bitrate) {
        setAudioRecvBitrate(bitrate);
    }

    public void setTxPacketLoss(int loss) {
        setSendLossRate(loss);
    }

    public void setRxPacketLoss(int loss) {
        setRecvLossRate(loss);
    }
}
