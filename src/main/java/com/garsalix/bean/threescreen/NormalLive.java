/*
 * Bundles the parameters for a large-class live session. The fields shared with other session
 * types go to the BaseJumpParam superclass, while this class adds the stream pull configurations
 * and the chat room configuration. Callers either use the public constructor or fill a
 * NormalLive.Builder through chained setters and call build(), which forwards every collected
 * value in one constructor call. Instances expose only getters, so their values stay as built.
 */
package com.garsalix.bean.threescreen;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Describe:大班直播依赖的对象
 *
 */
public class NormalLive extends BaseJumpParam {

    //拉流地址
    private List<LiveRoomPullConf> liveRoomPullList;

    //聊天室
    private LiveRoomChatRoomConf chatRoom;

    /**
     * If instances are serialized, Java serialization compares this value on read, so changing it
     * makes objects written under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 2516493205679878083L;

    /**
     * Passes the eighteen shared values to the superclass in the superclass's own order, where
     * defaultTheme and scanFlag follow liveStartTime. It then stores the two live-specific
     * references exactly as given, without copying them. teacherList may be null.
     */
    public NormalLive(long productId, String productName, String subjectId, String subjectName, long classId, long lessonId, String lessonName, String rsturd, String studentId, String studentName, String studentAvatar, boolean userBan, boolean liveRoomIsBan, String userJoinLiveRoomId, @Nullable List<Teacher> teacherList, long liveStartTime, List<LiveRoomPullConf> liveRoomPullList, LiveRoomChatRoomConf chatRoom, int defaultTheme,int scanFlag) {
        super(productId, productName, subjectId, subjectName, classId, lessonId, lessonName, rsturd, studentId, studentName, studentAvatar, userBan, liveRoomIsBan, userJoinLiveRoomId, teacherList, liveStartTime, defaultTheme,scanFlag);
        this.liveRoomPullList = liveRoomPullList;
        this.chatRoom = chatRoom;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object and in
     * any other NormalLive built from the same list.
     */
    public List<LiveRoomPullConf> getLiveRoomPullList() {
        return liveRoomPullList;
    }

    public LiveRoomChatRoomConf getChatRoom() {
        return chatRoom;
    }

    /**
     * Mutable accumulator for the constructor arguments. A setter left uncalled leaves its field
     * at the Java default (0, false or null), and build() passes that default through unchanged.
     * Each setter returns this so calls can be chained, and build() can be called again on the
     * same builder, each time producing a new NormalLive that shares the same list and chat room
     * references.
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
        private List<LiveRoomPullConf> liveRoomPullList;
        private LiveRoomChatRoomConf chatRoom;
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

        public Builder setTeacherList(List<Teacher> teacherList) {
            this.teacherList = teacherList;
            return this;
        }

        public Builder setLiveStartTime(long liveStartTime) {
            this.liveStartTime = liveStartTime;
            return this;
        }

        public Builder setLiveRoomPullList(List<LiveRoomPullConf> liveRoomPullList) {
            this.liveRoomPullList = liveRoomPullList;
            return this;
        }

        public Builder setChatRoom(LiveRoomChatRoomConf chatRoom) {
            this.chatRoom = chatRoom;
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
         * Arguments are positional and several share a type (long, String, boolean). Reordering
         * them here or in the constructor would silently swap values, for example classId and
         * lessonId, without any compile error.
         */
        public NormalLive build() {
            return new NormalLive(productId, productName, subjectId, subjectName, classId, lessonId, lessonName, rsturd, studentId, studentName, studentAvatar, userBan, liveRoomIsBan, userJoinLiveRoomId, teacherList, liveStartTime, liveRoomPullList, chatRoom, defaultTheme,scanFlag);
        }
    }
}
