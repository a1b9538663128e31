/*
 * An event carrying an integer connection code; build sets it and getCode reads it, with no other
 * values checked.
 */
package com.garsalix.eventbus.chat;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 聊天连接状态变化的事件，code为0表示已连接
 */
public class LorrorexImConnectChangeEvent extends BaseEvent {

    private int code;

    public static LorrorexImConnectChangeEvent build(int code) {
        LorrorexImConnectChangeEvent event = new LorrorexImConnectChangeEvent();
        event.code = code;
        return event;
    }

    public int getCode() {
        return code;
    }
}
