/*
 * Carries the parameters for a split interactive live session. BaseJumpParam holds the shared
 * session fields, and this class adds the student-side live room configuration, the chat room and
 * notice configurations, small-class info and a flag for whether small-class video is open. The
 * constructor is private, so SplitInteractive.Builder is the only way to create one: callers chain
 * its setters, then build() hands every collected value to the constructor in one call. After that
 * the object offers only getters.
 */
package com.garsalix.bean.threescreen;

import android.support.annotation.Nullable;

import java.util.List;

public class SplitInteractive extends BaseJumpParam {

    //直播间学生端配置项
    private LiveRoomConfStudent liveRoomStudent;

    //聊天室
    private LiveRoomChatRoomConf chatRoom;

    /**
     * Filled only from Builder.setNoticeConf, and stays null if that setter is never called.
     */
    private LiveRoomNoticeConf noticeConf;

    //小班课信息
    private SmallClassInfo smallClassInfo;

    // 小班课是否开启视频
    private boolean smallClassOpenVideo;
    /**
     * If instances are serialized, Java serialization compares this value on read, so changing it
     * makes objects written under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1971972071224571706L;

    /**
     * Private, so construction goes through the Builder. Unlike the superclass call, this
     * parameter list places defaultTheme and scanFlag between noticeConf and smallClassInfo, and
     * build() must follow that exact order. The five extra values are stored by reference.
     */
    private SplitInteractive(long productId, String productName, String subjectId, String subjectName, long classId, long lessonId, String lessonName, String rsturd, String studentId, String studentName, String studentAvatar, boolean userBan, boolean liveRoomIsBan, String userJoinLiveRoomId, @Nullable List<Teacher> teacherList, long liveStartTime, LiveRoomConfStudent liveRoomStudent, LiveRoomChatRoomConf chatRoom, LiveRoomNoticeConf noticeConf,
                             int defaultTheme,int scanFlag, SmallClassInfo smallClassInfo, boolean smallClassOpenVideo) {
        super(productId, productName, subjectId, subjectName, classId, lessonId, lessonName, rsturd, studentId, studentName, studentAvatar, userBan, liveRoomIsBan, userJoinLiveRoomId, teacherList, liveStartTime, defaultTheme,scanFlag);
        this.liveRoomStudent = liveRoomStudent;
        this.chatRoom = chatRoom;
        this.noticeConf = noticeConf;
        this.smallClassInfo = smallClassInfo;
        this.smallClassOpenVideo = smallClassOpenVideo;
    }

    public LiveRoomConfStudent getLiveRoomStudent() {
        return liveRoomStudent;
    }

    public LiveRoomChatRoomConf getChatRoom() {
        return chatRoom;
    }

    public LiveRoomNoticeConf getNoticeConf() {
        return noticeConf;
    }

    public SmallClassInfo getSmallClassInfo() {
        return smallClassInfo;
    }

    /**
     * False unless setmSmallClassOpenVideo was called with true, since the Builder's boolean field
     * defaults to false when unset.
     */
    public boolean isSmallClassOpenVideo() {
        return smallClassOpenVideo;
    }

    /**
     * Stores each value in a field until build() runs. The configuration and small-class fields
     * carry an m prefix that the setters do not always share: for example, setLiveRoomStudent
     * fills mLiveRoomStudent, while setmSmallClassInfo fills mSmallClassInfo. Fields left unset
     * reach the object as 0, false or null. The builder can be reused, and each build() returns a
     * fresh object that shares the same references.
     */
    public static class Builder {

        private long productId;
        private String productName;
        private String subjectId;
        private String subjectName;
        private long classId;
        private long lessonId;
        private String lessonName;
        private String rsturd;
        private String studentId;
        private String studentName;
        private String studentAvatar;
        private boolean userBan;
        private boolean liveRoomIsBan;
        private String userJoinLiveRoomId;
        private List<Teacher> teacherList;
        private long liveStartTime;
        private LiveRoomConfStudent mLiveRoomStudent;
        private LiveRoomChatRoomConf mChatRoom;
        private LiveRoomNoticeConf mNoticeConf;
        //小班课信息
        private SmallClassInfo mSmallClassInfo;
        private boolean mSmallClassOpenVideo;
        private int defaultTheme;
        private int scanFlag;

        public Builder setProductId(long productId) {
            this.productId = productId;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setSubjectId(String subjectId) {
            this.subjectId = subjectId;
            return this;
        }

        public Builder setSubjectName(String subjectName) {
            this.subjectName = subjectName;
            return this;
        }

        public Builder setClassId(long classId) {
            this.classId = classId;
            return this;
        }

        public Builder setLessonId(long lessonId) {
            this.lessonId = lessonId;
            return this;
        }

        public Builder setLessonName(String lessonName) {
            this.lessonName = lessonName;
            return this;
        }

        public Builder setRsturd(String rsturd) {
            this.rsturd = rsturd;
            return this;
        }

        public Builder setStudentId(String studentId) {
            this.studentId = studentId;
            return this;
        }

        public Builder setStudentName(String studentName) {
            this.studentName = studentName;
            return this;
        }

        public Builder setStudentAvatar(String studentAvatar) {
            this.studentAvatar = studentAvatar;
            return this;
        }

        public Builder setUserBan(boolean userBan) {
            this.userBan = userBan;
            return this;
        }

        public Builder setLiveRoomIsBan(boolean liveRoomIsBan) {
            this.liveRoomIsBan = liveRoomIsBan;
            return this;
        }

        public Builder setUserJoinLiveRoomId(String userJoinLiveRoomId) {
            this.userJoinLiveRoomId = userJoinLiveRoomId;
            return this;
        }

        /**
         * Optional, because the constructor accepts a null teacher list.
         */
        public Builder setTeacherList(List<Teacher> teacherList) {
            this.teacherList = teacherList;
            return this;
        }

        public Builder setLiveStartTime(long liveStartTime) {
            this.liveStartTime = liveStartTime;
            return this;
        }

        public Builder setLiveRoomStudent(LiveRoomConfStudent mLiveRoomStudent) {
            this.mLiveRoomStudent = mLiveRoomStudent;
            return this;
        }

        public Builder setChatRoom(LiveRoomChatRoomConf mChatRoom) {
            this.mChatRoom = mChatRoom;
            return this;
        }

        public Builder setNoticeConf(LiveRoomNoticeConf mNoticeConf) {
            this.mNoticeConf = mNoticeConf;
            return this;
        }

        public Builder setmSmallClassInfo(SmallClassInfo mSmallClassInfo) {
            this.mSmallClassInfo = mSmallClassInfo;
            return this;
        }

        public Builder setmSmallClassOpenVideo(boolean mSmallClassOpenVideo) {
            this.mSmallClassOpenVideo = mSmallClassOpenVideo;
            return this;
        }

        public Builder setDefaultTheme(int defaultTheme) {
            this.defaultTheme = defaultTheme;
            return this;
        }

        public Builder setScanFlag(int scanFlag) {
            this.scanFlag = scanFlag;
            return this;
        }

        /**
         * Arguments are positional. Swapping mChatRoom with mNoticeConf would fail to compile only
         * because their types differ, while swapping two Strings or two longs would compile and
         * silently mix their values.
         */
        public SplitInteractive build() {
            return new SplitInteractive(productId, productName, subjectId, subjectName, classId, lessonId, lessonName, rsturd, studentId, studentName, studentAvatar, userBan, liveRoomIsBan, userJoinLiveRoomId, teacherList, liveStartTime, mLiveRoomStudent, mChatRoom, mNoticeConf, defaultTheme,scanFlag, mSmallClassInfo, mSmallClassOpenVideo);
        }
    }
}
