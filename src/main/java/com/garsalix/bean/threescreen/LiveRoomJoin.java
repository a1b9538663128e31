/*
 * Gson-mapped result of joining a live room. It carries user and room identity, schedule strings,
 * ban flags, the user's name, portrait and role, the nested LiveRoomConf with stream and chat
 * settings, the live mode, the scan flag, the default theme and small-class details. Each field
 * has a plain getter and setter and no logic. Because the SerializedName keys fix the JSON names,
 * a Java field can be renamed without breaking parsing. Fields missing from the JSON keep Java
 * defaults: 0, false or null.
 */
package com.garsalix.bean.threescreen;

import com.google.gson.annotations.SerializedName;
import com.garsalix.bean.player.LiveMode;

public class LiveRoomJoin {
    /**
     * 1、"userId"		Integer		由于直播SDK与教培系统数据同步的问题，是否存在没有数据的情况？（返回0）
     * 2、直播课有一个唯一标识liveRoomId
     * 3、直播课有状态liveMode，且liveMode是动态的。
     * 4、需要返回讨论聊天室的token与userId、chatRoomId。
     */
    @SerializedName("userId")
    private int userId;//	是	由于直播SDK与教培系统数据同步的问题，是否存在没有数据的情况？（返回0）	userId
    @SerializedName("leId")
    private String leId;//		是	直播间leId，我们同样也需要主播的leId	leId
    @SerializedName("liveRoomId")
    private String liveRoomId;//		是	课程是一个直播课，是一个直播间，直播间是有id的，是网易云直播平台（或阿里）	liveRoomId
    @SerializedName("coverImageUrl")
    private String coverImageUrl;  //封面URL
    /**
     * Kept as raw strings; nothing here parses them, so their format is whatever the server sends.
     */
    @SerializedName("estimatedStartTime")
    private String estimatedStartTime;   //预计开始时间
    @SerializedName("estimatedEndTime")
    private String estimatedEndTime;     //预计结束时间
    /**
     * Held as an int here, while TapedVideoParam and BaseJumpParam hold lessonId as a long.
     * Passing it to them widens it automatically, but going back needs a cast that can lose the
     * high bits.
     */
    @SerializedName("lessonId")
    private int lessonId;// 是查询课信息时返回的lessonId
    @SerializedName("liveRoomName")
    private String liveRoomName;//		是
    /**
     * Read through isLiveRoomIsBan and isUserBan. BaseJumpParam has fields of the same names and
     * types, as well as userJoinLiveRoomId, scanFlag and defaultTheme, so these values can be
     * copied across unchanged.
     */
    @SerializedName("liveRoomIsBan")
    private boolean liveRoomIsBan;//	是	Boolean	liveRoomIsBan
    //注：如果直播间封禁，则只允许讨论聊天，如需查看往期回放则进入回放模式
    @SerializedName("userBan")
    private boolean userBan;//	是	用户封禁、禁言，个人全局状态	userBan
    //注：如果封禁用户，则只允许查看往期精彩回放，其余模块（包含讨论聊天）
    @SerializedName("name")
    private String name;//	是	用户昵称	用户昵称
    @SerializedName("portrait")
    private String portrait;//		是	用户头像	用户头像
    /**
     * Plain int with no check that limits it to the values in the comment, so any integer from the
     * JSON is stored.
     */
    @SerializedName("role")
    private int role;//	是				0老师，1学员
    /**
     * Null when the key is absent, so reading getConf().getChatRoomConf() needs a null check at
     * each step.
     */
    @SerializedName("conf")
    private LiveRoomConf conf;//	是	网易云加入的参数，JSON对象	conf
    @SerializedName("userJoinLiveRoomId")
    private String userJoinLiveRoomId;//		是	//	两个课(或者多个课)共用一个liveroomid，看是否一定共用。因为老师也只有一个（确定下主播是否一定有一个）	liveRoomId
    //注：当"userId"因为直播SDK与教培自身数据同步的问题，为0记录是，刚购买的直播课程。
    //userJoinLiveRoomId不为空，则表示是新入学的用户，则进入“聊天室”模块，完成进入直播间操作。
    //否则，则直接加载离开界面;

    @SerializedName("liveMode")
    private
    @LiveMode
    int liveMode;//:#课程类型(1点播，2老师角色直播中，3老师角色回放,4学员角色直播中，5学员角色回放)

    /**
     * scanFlag and defaultTheme are plain ints, so values outside their commented sets are stored
     * as they are.
     */
    @SerializedName("scanFlag")
    private int scanFlag;     // 教室模式(0：班主任扫码进教室，1扫码播放上课模式)

    @SerializedName("defaultTheme")
    private int defaultTheme;   //默认课程类型（0：课程为直播类型，1：课程为回放类型，2：课程为任务类型）

    /**
     * Null when the server omits smallClassInfo; smallClassOpenVideo then stays false.
     */
    @SerializedName("smallClassInfo")
    private SmallClassInfo smallClassInfo;

    @SerializedName("smallClassOpenVideo")
    private boolean smallClassOpenVideo;

    public int getDefaultTheme() {
        return defaultTheme;
    }

    public void setDefaultTheme(int defaultTheme) {
        this.defaultTheme = defaultTheme;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLeId() {
        return leId;
    }

    public void setLeId(String leId) {
        this.leId = leId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getEstimatedStartTime() {
        return estimatedStartTime;
    }

    public void setEstimatedStartTime(String estimatedStartTime) {
        this.estimatedStartTime = estimatedStartTime;
    }

    public String getEstimatedEndTime() {
        return estimatedEndTime;
    }

    public void setEstimatedEndTime(String estimatedEndTime) {
        this.estimatedEndTime = estimatedEndTime;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getLiveRoomName() {
        return liveRoomName;
    }

    public void setLiveRoomName(String liveRoomName) {
        this.liveRoomName = liveRoomName;
    }

    public boolean isLiveRoomIsBan() {
        return liveRoomIsBan;
    }

    public void setLiveRoomIsBan(boolean liveRoomIsBan) {
        this.liveRoomIsBan = liveRoomIsBan;
    }

    public boolean isUserBan() {
        return userBan;
    }

    public void setUserBan(boolean userBan) {
        this.userBan = userBan;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public LiveRoomConf getConf() {
        return conf;
    }

    public void setConf(LiveRoomConf conf) {
        this.conf = conf;
    }

    public String getUserJoinLiveRoomId() {
        return userJoinLiveRoomId;
    }

    public void setUserJoinLiveRoomId(String userJoinLiveRoomId) {
        this.userJoinLiveRoomId = userJoinLiveRoomId;
    }

    public @LiveMode
    int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(@LiveMode int liveMode) {
        this.liveMode = liveMode;
    }

    public int getScanFlag() {
        return scanFlag;
    }

    public void setScanFlag(int scanFlag) {
        this.scanFlag = scanFlag;
    }

    public SmallClassInfo getSmallClassInfo() {
        return smallClassInfo;
    }

    public void setSmallClassInfo(SmallClassInfo smallClassInfo) {
        this.smallClassInfo = smallClassInfo;
    }

    public boolean isSmallClassOpenVideo() {
        return smallClassOpenVideo;
    }

    public void setSmallClassOpenVideo(boolean smallClassOpenVideo) {
        this.smallClassOpenVideo = smallClassOpenVideo;
    }
}
