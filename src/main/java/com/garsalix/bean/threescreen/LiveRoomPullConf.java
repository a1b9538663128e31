/*
 * One pull-stream line with two URLs, a reliable priority and a selected flag that can be set but
 * has no getter here.
 */
package com.garsalix.bean.threescreen;

import java.io.Serializable;

/**
 * 直播拉流地址
 */
public class LiveRoomPullConf implements Serializable {
    private String rtmpUrl;
    private String rtmpUrlStu;
    /**
     * 线路优先级，越小越优先
     */
    private int reliable;
    private boolean selected;

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getRtmpUrlStu() {
        return rtmpUrlStu;
    }

    public int getReliable() {
        return reliable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
