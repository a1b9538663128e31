/*
 * Holds one snapshot of the local user's call statistics: frame size and rate, last-mile delay,
 * video and audio bit rates each way, app and system CPU use and loss rates, plus the two quality
 * labels inherited from StatsData. Each value is written by its own setter, so the object keeps
 * whatever was set last and prints it all as one line.
 */
package com.garsalix.threescreen.rtc;

/**
 * Statistics of the local user's stream. Bit rates are in kbps, loss rates in percent, delays in
 * ms.
 */
public class LocalStatsData extends ChatItem {
    private int width;
    private int height;
    private int frameRate;
    private int lastMileDelay;
    private int videoSendBitrate;
    private int videoRecvBitrate;
    private int audioSendBitrate;
    private int audioRecvBitrate;
    private double cpuAppUsage;
    private double cpuUsage;
    private int sendLossRate;
    private int recvLossRate;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setLastMileDelay(int lastMileDelay) {
        this.lastMileDelay = lastMileDelay;
    }

    public void setVideoSendBitrate(int videoSendBitrate) {
        this.videoSendBitrate = videoSendBitrate;
    }

    public void setVideoRecvBitrate(int videoRecvBitrate) {
        this.videoRecvBitrate = videoRecvBitrate;
    }

    public void setAudioSendBitrate(int audioSendBitrate) {
        this.audioSendBitrate = audioSendBitrate;
    }

    public void setAudioRecvBitrate(int audioRecvBitrate) {
        this.audioRecvBitrate = audioRecvBitrate;
    }

    public void setCpuAppUsage(double cpuAppUsage) {
        this.cpuAppUsage = cpuAppUsage;
    }

    public void setCpuUsage(double cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public void setSendLossRate(int sendLossRate) {
        this.sendLossRate = sendLossRate;
    }

    public void setRecvLossRate(int recvLossRate) {
        this.recvLossRate = recvLossRate;
    }

    /**
     * Pairs print as send/receive (app/system for CPU); for example width 640, height 360, frame
     * rate 15, video 400 sent and 0 received gives "640x360 15fps, ... video 400/0kbps, ...".
     * Numbers never set print as 0 and unset quality labels print as null.
     */
    @Override
    public String toString() {
        return width + "x" + height + " " + frameRate + "fps, lastmile " + lastMileDelay + "ms, video "
                + videoSendBitrate + "/" + videoRecvBitrate + "kbps, audio " + audioSendBitrate + "/"
                + audioRecvBitrate + "kbps, cpu " + cpuAppUsage + "/" + cpuUsage + "%, loss "
                + sendLossRate + "/" + recvLossRate + "%, quality " + sendQuality + "/" + recvQuality;
    }
}
