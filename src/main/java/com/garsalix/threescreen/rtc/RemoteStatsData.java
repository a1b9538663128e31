/*
 * Holds one snapshot of a remote user's stream: frame size and rate, three delays, the audio loss
 * rate and an audio quality label that is kept apart from the send/receive quality labels
 * inherited through ChatItem. Each setter overwrites one value.
 */
package com.garsalix.threescreen.rtc;

/**
 * Statistics of a remote user's stream. Delays are in ms, the loss rate in percent.
 */
public class RemoteStatsData extends ChatItem {
    private int width;
    private int height;
    private int frameRate;
    private int delay;
    private int networkDelay;
    private int jitterBufferDelay;
    private int audioLossRate;
    private String audioQuality;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setNetworkDelay(int networkDelay) {
        this.networkDelay = networkDelay;
    }

    public void setJitterBufferDelay(int jitterBufferDelay) {
        this.jitterBufferDelay = jitterBufferDelay;
    }

    public void setAudioLossRate(int audioLossRate) {
        this.audioLossRate = audioLossRate;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }

    /**
     * Prints e.g. "320x240 15fps, delay 120ms, network 40ms, jitter 30ms, audio loss 2%, ...";
     * numbers never set print as 0 and labels never set print as null.
     */
    @Override
    public String toString() {
        return width + "x" + height + " " + frameRate + "fps, delay " + delay + "ms, network " + networkDelay
                + "ms, jitter " + jitterBufferDelay + "ms, audio loss " + audioLossRate + "%, audio "
                + audioQuality + ", quality " + sendQuality + "/" + recvQuality;
    }
}
