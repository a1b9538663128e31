/*
 * An event carrying only the key set in build; its type asks for the control bar to toggle.
 */
package com.garsalix.eventbus.player;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 点击视频区域、显示或隐藏控制栏的事件
 */
public class ShowBarEvent extends BaseEvent {

    public static ShowBarEvent build(String eventKey) {
        ShowBarEvent event = new ShowBarEvent();
        event.eventKey = eventKey;
        return event;
    }
}
