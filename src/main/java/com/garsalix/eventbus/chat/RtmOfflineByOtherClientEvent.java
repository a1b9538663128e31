/*
 * A field-less event built through build; only its type carries the news.
 */
package com.garsalix.eventbus.chat;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 实时消息账号在其他设备登录、被挤下线的事件
 */
public class RtmOfflineByOtherClientEvent extends BaseEvent {

    public static RtmOfflineByOtherClientEvent build() {
        return new RtmOfflineByOtherClientEvent();
    }
}
