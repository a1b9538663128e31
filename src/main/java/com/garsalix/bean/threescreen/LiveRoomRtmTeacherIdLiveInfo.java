/*
 * A teacher's message account: a String userId and an int type code, where any type other than 1
 * is not the main teacher.
 */
package com.garsalix.bean.threescreen;

import java.io.Serializable;

/**
 * 老师的实时消息账号
 */
public class LiveRoomRtmTeacherIdLiveInfo implements Serializable {
    /**
     * 1：主讲老师
     */
    private int type;
    private String userId;

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }
}
