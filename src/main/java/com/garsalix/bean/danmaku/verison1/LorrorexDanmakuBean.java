/*
 * content and chat_time are public fields, while role, userId and added can only be written here:
 * they have setters and no getters.
 */
package com.garsalix.bean.danmaku.verison1;

/**
 * 录播课发送的弹幕
 */
public class LorrorexDanmakuBean {
    public String content;
    /**
     * 秒
     */
    public int chat_time;
    private String role;
    private String userId;
    private boolean added;

    public void setRole(String role) {
        this.role = role;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
