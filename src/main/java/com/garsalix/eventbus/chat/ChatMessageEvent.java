/*
 * Event wrapping one received chat message with a flag telling whether it arrived as an offline
 * message; build fills both public fields.
 */
package com.garsalix.eventbus.chat;

import com.lorrorex.im.msg.BaseMessage;
import com.garsalix.eventbus.base.BaseEvent;

/**
 * 收取聊天消息的事件
 *
 */

public class ChatMessageEvent extends BaseEvent {

    /**
     * 收取聊天消息的实体
     */
    public BaseMessage lxMessage;


    /**
     * 是否是离线消息
     */
    public boolean offline = false;

    /**
     * 创建对象
     */
    public static ChatMessageEvent build(BaseMessage message, boolean offline){
        // The inherited key is not set here, so it stays null.
        ChatMessageEvent event = new ChatMessageEvent();
        event.lxMessage = message;
        event.offline = offline;
        return event;
    }
}
