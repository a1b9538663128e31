/*
 * Holds the sender of a chat message, filled through setters and read through getters whose names
 * differ from the fields: getLeId gives userId, getName userName, getRole userType and getBadge
 * medalIcon.
 */
package com.lorrorex.im.model;

/**
 * The sender of a message. userType 1 is a teacher, 2 an assistant, 0 a student.
 */
public class LXUserInfo {
    public static final int TYPE_STUDENT = 0;
    public static final int TYPE_TEACHER = 1;
    public static final int TYPE_ASSISTANT = 2;

    private String userId;
    private String userName;
    private Portrait portrait;
    /**
     * Defaults to 0, so a sender whose type is never set counts as a student and isTeacher returns
     * false.
     */
    private int userType;
    private String avatarUrl;
    private String medalIcon;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPortrait(Portrait portrait) {
        this.portrait = portrait;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setMedalIcon(String medalIcon) {
        this.medalIcon = medalIcon;
    }

    public String getLeId() {
        return userId;
    }

    public String getName() {
        return userName;
    }

    public Portrait getPortrait() {
        return portrait;
    }

    public int getRole() {
        return userType;
    }

    /**
     * Assistants count as teachers here: true for type 1 or 2, false for 0 and for any other
     * value.
     */
    public boolean isTeacher() {
        return userType == TYPE_TEACHER || userType == TYPE_ASSISTANT;
    }

    public String getBadge() {
        return medalIcon;
    }

    /**
     * Portrait picture of the sender.
     */
    public static class Portrait {
        private String url;

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
