/*
 * Package-private Serializable base holding product, subject, class and lesson ids and names,
 * student identity, two ban flags, a joined room id, an optional teacher list, a start time, a
 * default theme and a scan flag. Its constructor is package-private too, so instances come from
 * subclasses or from code in this package. Every value is fixed at construction except the two ban
 * flags, which have setters.
 */
package com.garsalix.bean.threescreen;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * 跳转到聊天室参数的基类
 */

class BaseJumpParam implements Serializable {

    private static final long serialVersionUID = 1709295028732495205L;

    private long productId;
    private String productName;

    /**
     * Subject and student ids are strings here, while product, class and lesson ids are longs, so
     * callers holding numeric ids must convert them.
     */
    private String subjectId;
    private String subjectName;

    private long classId;

    private long lessonId;
    private String lessonName;

    private String rsturd;

    private String studentId;
    private String studentAvatar;
    private String studentName;

    private boolean userBan;
    private boolean liveRoomIsBan;

    private String userJoinLiveRoomId;

    /**
     * Marked nullable, so it may be null rather than empty and getTeacherList must be checked
     * before use. Serializing an instance also serializes the list and its Teacher elements.
     */
    private @Nullable
    List<Teacher> teacherList;

    private long liveStartTime;

    private int defaultTheme;

    //课堂模式(0:班主任扫码进教室1扫码播放上课模式)
    private int scanFlag;

    /**
     * Takes studentName before studentAvatar, the reverse of the field order. Both are strings, so
     * swapped arguments compile and each value lands in the other's field.
     */
    BaseJumpParam(long productId, String productName, String subjectId, String subjectName, long classId, long lessonId, String lessonName, String rsturd, String studentId, String studentName, String studentAvatar, boolean userBan, boolean liveRoomIsBan,
                  String userJoinLiveRoomId, @Nullable List<Teacher> teacherList, long liveStartTime, int defaultTheme,int scanFlag) {
        this.productId = productId;
        this.productName = productName;

        this.subjectId = subjectId;
        this.subjectName = subjectName;

        this.classId = classId;

        this.lessonId = lessonId;
        this.lessonName = lessonName;

        this.rsturd = rsturd;

        this.studentId = studentId;
        this.studentName = studentName;
        this.studentAvatar = studentAvatar;

        this.userBan = userBan;
        this.liveRoomIsBan = liveRoomIsBan;

        this.userJoinLiveRoomId = userJoinLiveRoomId;

        this.teacherList = teacherList;

        this.liveStartTime = liveStartTime;

        this.defaultTheme = defaultTheme;

        this.scanFlag = scanFlag;
    }

    public long getProductId() {
        return productId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public long getClassId() {
        return classId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getRsturd() {
        return rsturd;
    }

    public String getStudentId() {
        return studentId;
    }

    public boolean isUserBan() {
        return userBan;
    }

    /**
     * The two ban flags are the only values that can change after construction, so a held instance
     * can record a later ban without being rebuilt.
     */
    public void setUserBan(boolean userBan) {
        this.userBan = userBan;
    }

    public boolean isLiveRoomIsBan() {
        return liveRoomIsBan;
    }

    public void setLiveRoomIsBan(boolean liveRoomIsBan) {
        this.liveRoomIsBan = liveRoomIsBan;
    }

    public String getUserJoinLiveRoomId() {
        return userJoinLiveRoomId;
    }

    public @Nullable
    List<Teacher> getTeacherList() {
        return teacherList;
    }

    public String getProductName() {
        return productName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public String getStudentAvatar() {
        return studentAvatar;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getDefaultTheme() {
        return defaultTheme;
    }

    public int getScanFlag() {
        return scanFlag;
    }

}
