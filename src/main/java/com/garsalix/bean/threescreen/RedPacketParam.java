/*
 * Mutable holder for the parameters of the request that claims a red packet: the student, lesson,
 * live room and packet identifiers plus a style code, each set and read through plain accessors.
 */
package com.garsalix.bean.threescreen;

/**
 * 名称：领取红包接口参数
 */
public class RedPacketParam{

    /**
     * No constructor is declared, so until a setter runs, lessonId and style are 0 and the String
     * fields are null.
     */
    private String studentId;

    // 课程id
    private long lessonId;

    // 直播间号
    private String liveRoomId;

    // 红包id
    private String redPacketId;

    // 风格
    private int style;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
