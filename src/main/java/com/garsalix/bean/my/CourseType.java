/*
 * Lists course kinds and converts between them and their name strings: parse maps a string to a
 * constant, and getCurrentMessageType maps a constant back. Both use explicit switches rather than
 * the value field, so CHAIR_COURSE and NONE round-trip through their own names even though their
 * value strings repeat those of other constants.
 */
package com.garsalix.bean.my;

import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * desc:课程类型
 */
public enum CourseType {
    /**
     * 短期课程
     */
    SHORT_COURSE("SHORT_COURSE"),
    /**
     * 长期课程
     */
    LONG_COURSE("LONG_COURSE"),
    /**
     * 公开课
     */
    PUBLIC_COURSE("PUBLIC_COURSE"),

    /**
     * 主讲课程
     */
    CHAIR_COURSE("PUBLIC_COURSE"),

    /**
     * 在线课程
     */
    ONLINE_COURSE("ONLINE_COURSE"),

    /**
     * 面授课程
     */
    FACE_COURSE("FACE_COURSE"),

    /**
     * 不存在
     */
    NONE("FACE_COURSE"),

    CAMBRIAN_COURSE("CAMBRIAN_COURSE");

    private String value;

    CourseType(String value){
        this.value = value;
    }

    @Nullable
    public static CourseType parse(String courseTypeOrdinal) {

        // Null or empty input yields null, not NONE. Only a non-empty string that matches no case
        // falls to NONE; for example, "OTHER" gives NONE.
        if (TextUtils.isEmpty(courseTypeOrdinal)) {
            return null;
        }


            switch (courseTypeOrdinal) {
                case "SHORT_COURSE":
                    return SHORT_COURSE;
                case "LONG_COURSE":
                    return LONG_COURSE;
                case "PUBLIC_COURSE":
                    return PUBLIC_COURSE;
                case "CHAIR_COURSE":
                    return CHAIR_COURSE;
                case "ONLINE_COURSE":
                    return ONLINE_COURSE;
                case "FACE_COURSE":
                    return FACE_COURSE;
                case "CAMBRIAN_COURSE":
                    return CAMBRIAN_COURSE;
                default:
                    return NONE;
            }


    }

    public static String getCurrentMessageType(CourseType type) {

        // Switching on a null type throws NullPointerException. NONE reaches the default and gives
        // "NONE", which parse also turns back into NONE.
        switch (type) {
            case SHORT_COURSE:
                return "SHORT_COURSE";
            case LONG_COURSE:
                return "LONG_COURSE";
            case PUBLIC_COURSE:
                return "PUBLIC_COURSE";
            case CHAIR_COURSE:
                return "CHAIR_COURSE";
            case ONLINE_COURSE:
                return "ONLINE_COURSE";
            case FACE_COURSE:
                return "FACE_COURSE";
            case CAMBRIAN_COURSE:
                return "CAMBRIAN_COURSE";
            default:
                return "NONE";
        }
    }

}
