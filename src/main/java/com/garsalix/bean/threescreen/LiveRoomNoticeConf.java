/*
 * Carries one token for the real-time message connection, with a getter only.
 */
package com.garsalix.bean.threescreen;

import java.io.Serializable;

/**
 * 实时消息的参数
 */
public class LiveRoomNoticeConf implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
