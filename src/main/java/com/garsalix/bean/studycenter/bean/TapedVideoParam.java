/*
 * Bundles ids, title, auth data, a free-preview URL, a live mode, an error-note reference and
 * display flags, and is built only through the nested Builder because the constructor is private.
 * Builder collects values with chained setters and replaces a non-positive live mode with 1.
 * build() then passes every collected value to that constructor. After building, only authData
 * (through setAutoData), defaultTheme and the public barrageFlag field can still change. Java
 * serialization of an instance also writes the nested authData and errorNote objects.
 */
package com.garsalix.bean.studycenter.bean;

import com.garsalix.bean.player.LiveMode;
import com.garsalix.bean.player.TapedVideoAuth;

import java.io.Serializable;

/**
 * <p>
 * 课程回放界面需要的参数
 */
public class TapedVideoParam implements Serializable {

    /**
     * Fixed version id, so changing it makes earlier serialized instances unreadable. authData's
     * type must also be serializable for writing to succeed, as ErrorNoteParam is.
     */
    private static final long serialVersionUID = -2539139110404509811L;

    private long productId;
    private int subjectId;
    private long classId;
    private long lessonId;
    private long studentId;
    private String rsturd;
    private String title;

    /**
     * auth信息
     */
    private TapedVideoAuth authData;

    /**
     * 试看url
     */
    private String freeVideoUrl;

    private @LiveMode
    int liveMode;

    /**
     * Boxed, so it is null when the Builder never set it; unboxing it into a boolean would then
     * throw NullPointerException.
     */
    private Boolean liveVideoReplaced;

    private ErrorNoteParam errorNote;

    private int defaultTheme;

    /**
     * Public, so code can change it directly after build; getBarrageFlag reads this same field.
     */
    public boolean barrageFlag;

    /**
     * Arguments are positional, and productId, classId, lessonId and studentId are all long.
     * Swapping two of them here or in build() would still compile and would silently mix up the
     * ids.
     */
    private TapedVideoParam(long productId, int subjectId, long classId, long lessonId, long studentId, String rsturd, String title, TapedVideoAuth authData, String freeVideoUrl, @LiveMode int liveMode, Boolean liveVideoReplaced, ErrorNoteParam errorNote, int defaultTheme, boolean barrageFlag) {
        this.productId = productId;
        this.subjectId = subjectId;
        this.classId = classId;
        this.lessonId = lessonId;
        this.studentId = studentId;
        this.rsturd = rsturd;
        this.title = title;
        this.authData = authData;
        this.freeVideoUrl = freeVideoUrl;
        this.liveMode = liveMode;
        this.liveVideoReplaced = liveVideoReplaced;
        this.errorNote = errorNote;
        this.defaultTheme = defaultTheme;
        this.barrageFlag = barrageFlag;
    }

    public long getProductId() {
        return productId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public long getClassId() {
        return classId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getStudentId() {
        return studentId;
    }

    public String getRsturd() {
        return rsturd;
    }

    public String getTitle() {
        return title;
    }

    public TapedVideoAuth getAuthData() {
        return authData;
    }

    public String getFreeVideoUrl() {
        return freeVideoUrl;
    }

    public
    @LiveMode
    int getLiveMode() {
        return liveMode;
    }

    public Boolean getLiveVideoReplaced() {
        return liveVideoReplaced;
    }

    public ErrorNoteParam getErrorNote() {
        return errorNote;
    }

    /**
     * Stores the given reference as it is, so passing null clears the auth data.
     */
    public void setAutoData(TapedVideoAuth authData) {
        this.authData = authData;
    }

    public int getDefaultTheme() {
        return defaultTheme;
    }

    public void setDefaultTheme(int defaultTheme) {
        this.defaultTheme = defaultTheme;
    }

    public boolean getBarrageFlag() {
        return barrageFlag;
    }

    /**
     * Builder fields that are never set keep Java defaults: 0 for numbers, null for strings,
     * objects and liveVideoReplaced, and false for barrageFlag. liveMode stays 0 if setLiveMode is
     * never called, because only that setter normalizes it.
     */
    public static class Builder {
        private long productId;
        private int subjectId;
        private long classId;
        private long lessonId;
        private long studentId;
        private String rsturd;
        private String title;
        private TapedVideoAuth authData;
        private String freeVideoUrl;
        private int liveMode;
        private Boolean liveVideoReplaced;
        private ErrorNoteParam errorNote;
        private boolean barrageFlag;
        private int defaultTheme;

        public Builder setProductId(long productId) {
            this.productId = productId;
            return this;
        }

        public Builder setSubjectId(int subjectId) {
            this.subjectId = subjectId;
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

        public Builder setRsturd(String rsturd) {
            this.rsturd = rsturd;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setAuthData(TapedVideoAuth authData) {
            this.authData = authData;
            return this;
        }

        public Builder setFreeVideoUrl(String freeVideoUrl) {
            this.freeVideoUrl = freeVideoUrl;
            return this;
        }

        public Builder setBarrageFlag(boolean barrageFlag) {
            this.barrageFlag = barrageFlag;
            return this;
        }

        // 非正值时使用模式1
        public Builder setLiveMode(@LiveMode int liveMode) {
            // For example, setLiveMode(0) or setLiveMode(-2) stores 1, while setLiveMode(4) stores
            // 4.
            if (liveMode <= 0) this.liveMode = 1;
            else this.liveMode = liveMode;
            return this;
        }

        public Builder setLiveVideoReplaced(Boolean liveVideoReplaced) {
            this.liveVideoReplaced = liveVideoReplaced;
            return this;
        }

        public Builder setErrorNote(ErrorNoteParam errorNote) {
            this.errorNote = errorNote;
            return this;
        }

        public Builder setStudentId(long studentId) {
            this.studentId = studentId;
            return this;
        }

        public Builder setDefaultTheme(int defaultTheme) {
            this.defaultTheme = defaultTheme;
            return this;
        }

        /**
         * Does no validation and can be called repeatedly. Each call makes a new instance that
         * shares the same authData and errorNote references.
         */
        public TapedVideoParam build() {
            return new TapedVideoParam(productId, subjectId, classId, lessonId, studentId, rsturd, title, authData, freeVideoUrl, liveMode, liveVideoReplaced, errorNote, defaultTheme, barrageFlag);
        }
    }

}
