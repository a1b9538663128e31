/*
 * An event carrying the key and a playing flag, both set in build.
 */
package com.garsalix.eventbus.player;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 开始播放、暂停播放的事件，show为true表示正在播放
 */
public class ShowPlayBarEvent extends BaseEvent {

    public boolean show;

    public static ShowPlayBarEvent build(String eventKey, boolean show) {
        ShowPlayBarEvent event = new ShowPlayBarEvent();
        event.eventKey = eventKey;
        event.show = show;
        return event;
    }
}
