/*
 * Describes one message: push id, type string, text, icon, link and creation time.
 */
package com.garsalix.bean.my;

/**
 * 消息
 */
public class NotificationMessageBean {
    public long pushId;
    public String messageType;
    public String messageInfo;
    public String messageIcon;
    public String messageLinkUrl;
    /**
     * 秒
     */
    public long createTime;
}
