/*
 * Wraps the student's live-room settings; Serializable, as is each nested type it reaches.
 */
package com.garsalix.bean.threescreen;

import java.io.Serializable;

/**
 * 互动直播的配置
 */
public class LiveRoomConfData implements Serializable {
    private LiveRoomConfStudent student;

    public LiveRoomConfStudent getStudent() {
        return student;
    }
}
