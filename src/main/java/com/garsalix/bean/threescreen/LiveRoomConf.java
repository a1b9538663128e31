/*
 * Groups the configuration parts of a live room: live conf data, chat room conf, a list of pull
 * stream configs and notice conf. Each is a Gson-mapped field with a getter and setter. Any part
 * missing from the JSON stays null.
 */
package com.garsalix.bean.threescreen;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveRoomConf {

    /**
     * liveConfData
     */

    @SerializedName("liveConfData")
    private LiveRoomConfData liveConfData;

    /**
     * chatRoomConf : 聊天室的token等参数，JSON对象
     */

    @SerializedName("chatRoomConf")
    private LiveRoomChatRoomConf chatRoomConf;

    /**
     * pullConfs 拉流地址信息
     */
    @SerializedName("pullConfs")
    private List<LiveRoomPullConf> pullConfs;

    public LiveRoomChatRoomConf getChatRoomConf() {
        return chatRoomConf;
    }

    public void setChatRoomConf(LiveRoomChatRoomConf chatRoomConf) {
        this.chatRoomConf = chatRoomConf;
    }

    public LiveRoomConfData getLiveConfData() {
        return liveConfData;
    }

    public void setLiveConfData(LiveRoomConfData liveConfData) {
        this.liveConfData = liveConfData;
    }

    /**
     * noticeConfData 通知配置
     */
    @SerializedName("noticeConfData")
    private LiveRoomNoticeData noticeConfData;


    public LiveRoomNoticeData getNoticeConfData() {
        return noticeConfData;
    }

    public void setNoticeConfData(LiveRoomNoticeData noticeConfData) {
        this.noticeConfData = noticeConfData;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes are seen by every holder
     * of this object. It is null when the key was absent.
     */
    public List<LiveRoomPullConf> getPullConfs() {
        return pullConfs;
    }

    public void setPullConfs(List<LiveRoomPullConf> pullConfs) {
        this.pullConfs = pullConfs;
    }
}
