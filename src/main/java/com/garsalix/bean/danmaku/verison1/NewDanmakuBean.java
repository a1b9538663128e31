/*
 * Chat message of the live room, kept as private fields with accessors. The is methods turn the
 * numeric type and role codes into checks, and the ones that take a user id test whether a message
 * concerns that user. The praise and ban checks share one private lookup, contains, that searches
 * a user list by id.
 */
package com.garsalix.bean.danmaku.verison1;

import android.text.TextUtils;

import com.lorrorex.im.model.GifInfo;

import java.util.List;

/**
 * 直播间聊天消息
 */
public class NewDanmakuBean {
    /**
     * 1：文字，7：点赞列表，8：动图，6100：加入聊天室，6101：进入，6102：打赏，6103：全员禁言，6104：全员解禁，6105：禁言，6106：解禁
     */
    private int type;
    private String msg;
    private String name;
    /**
     * 0：学生，1、2：老师
     */
    private int role;
    private String portrait;
    private String badge;
    private String leId;
    private long sendTime;
    private GifInfo gifData;
    private List<UserInfo> praiseUsers;
    private List<UserInfo> banUsers;

    /**
     * Roles 1 and 2 both count as teacher; 0 and any other code do not.
     */
    public boolean isTeacher() {
        return role == 1 || role == 2;
    }

    /**
     * TextUtils.equals is null-safe, so a message with no leId matches a null userId and returns
     * true.
     */
    public boolean isMineMessage(String userId) {
        return TextUtils.equals(leId, userId);
    }

    public boolean isPraise() {
        return type == 7;
    }

    /**
     * True only for a type 7 message whose praise list contains the user; a praise list of any
     * other type never matches.
     */
    public boolean isPraiseMine(String userId) {
        return isPraise() && contains(praiseUsers, userId);
    }

    /**
     * Type 6103 only; it concerns the whole room, whatever the ban list holds.
     */
    public boolean isBanned() {
        return type == 6103;
    }

    public boolean isRelive() {
        return type == 6104;
    }

    /**
     * Both this and isReliveMyself search banUsers; the type decides the meaning, 6105 for banned
     * and 6106 for released.
     */
    public boolean isBannedMyself(String userId) {
        return type == 6105 && contains(banUsers, userId);
    }

    public boolean isReliveMyself(String userId) {
        return type == 6106 && contains(banUsers, userId);
    }

    /**
     * An empty or null userId never matches, even when an entry's leId is also empty; null entries
     * in the list are skipped. For example, a list holding null and a user with leId "42",
     * searched for "42", returns true at the second entry.
     */
    private static boolean contains(List<UserInfo> users, String userId) {
        if (users == null || TextUtils.isEmpty(userId)) {
            return false;
        }
        for (UserInfo user : users) {
            if (user != null && TextUtils.equals(user.leId, userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves out the portrait, badge, gif and user lists, so two messages differing only there
     * print the same.
     */
    @Override
    public String toString() {
        return "NewDanmakuBean{type=" + type + ", msg='" + msg + "', name='" + name + "', role=" + role
                + ", leId='" + leId + "', sendTime=" + sendTime + '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getLeId() {
        return leId;
    }

    public void setLeId(String leId) {
        this.leId = leId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public GifInfo getGifData() {
        return gifData;
    }

    public void setGifData(GifInfo gifData) {
        this.gifData = gifData;
    }

    public List<UserInfo> getPraiseUsers() {
        return praiseUsers;
    }

    public void setPraiseUsers(List<UserInfo> praiseUsers) {
        this.praiseUsers = praiseUsers;
    }

    public void setBanUsers(List<UserInfo> banUsers) {
        this.banUsers = banUsers;
    }

    /**
     * leId has a setter and no getter; only the outer class's contains reads it, through private
     * access.
     */
    public static class UserInfo {
        private String leId;
        private String name;
        private String portrait;

        public void setLeId(String leId) {
            this.leId = leId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }
    }
}
