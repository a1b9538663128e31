/*
 * Wraps the message token settings under app, which is null until filled.
 */
package com.garsalix.bean.threescreen;

import java.io.Serializable;

/**
 * 实时消息的配置
 */
public class LiveRoomNoticeData implements Serializable {
    private LiveRoomNoticeConf app;

    public LiveRoomNoticeConf getApp() {
        return app;
    }
}
