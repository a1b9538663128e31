/*
 * Student join parameters: a channel, a token and a long user id, plus lists of lists of teacher
 * message accounts and anchor streams. The ids differ in type here: long here, int in
 * LiveRoomAnchorLiveInfo and String in LiveRoomRtmTeacherIdLiveInfo.
 */
package com.garsalix.bean.threescreen;

import java.io.Serializable;
import java.util.List;

/**
 * 学生进入互动直播的参数
 */
public class LiveRoomConfStudent implements Serializable {
    private String channel;
    private String token;
    private long userId;
    private List<List<LiveRoomRtmTeacherIdLiveInfo>> teacherNoticeInfos;
    private List<List<LiveRoomAnchorLiveInfo>> anchorLiveInfos;

    public String getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public List<List<LiveRoomRtmTeacherIdLiveInfo>> getTeacherNoticeInfos() {
        return teacherNoticeInfos;
    }

    public List<List<LiveRoomAnchorLiveInfo>> getAnchorLiveInfos() {
        return anchorLiveInfos;
    }
}
