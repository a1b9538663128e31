/*
 * Same shape as ShowPlayBarEvent, a key and a playing flag set in build, but a separate type for
 * changes after seeking.
 */
package com.garsalix.eventbus.player;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 拖动进度后开始播放、暂停播放的事件，show为true表示正在播放
 */
public class ShowPlayBarScrollEvent extends BaseEvent {

    public boolean show;

    public static ShowPlayBarScrollEvent build(String eventKey, boolean show) {
        ShowPlayBarScrollEvent event = new ShowPlayBarScrollEvent();
        event.eventKey = eventKey;
        event.show = show;
        return event;
    }
}
