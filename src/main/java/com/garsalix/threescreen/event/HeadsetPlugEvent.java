/*
 * create stores the plug state in the inherited eventState flag, and eventKey is not set here.
 */
package com.garsalix.threescreen.event;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 耳机插拔的事件，eventState为true表示耳机已插入
 */
public class HeadsetPlugEvent extends BaseEvent {

    public static HeadsetPlugEvent create(boolean plugged) {
        HeadsetPlugEvent event = new HeadsetPlugEvent();
        event.eventState = plugged;
        return event;
    }
}
