/*
 * An event carrying the key, a message text and an image code for the live room hint, all stored
 * as passed by build.
 */
package com.garsalix.eventbus.player;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 直播间显示提示的事件，image为1时显示麦克风关闭图标
 */
public class ToastShowEvent extends BaseEvent {

    public String message;

    public int image;

    public static ToastShowEvent build(String eventKey, String message, int image) {
        ToastShowEvent event = new ToastShowEvent();
        event.eventKey = eventKey;
        event.message = message;
        event.image = image;
        return event;
    }
}
