/*
 * Carries a danmaku display choice on the event bus. create stores the caller's key in eventKey
 * and one of the three positions in position.
 */
package com.garsalix.threescreen.event;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 切换弹幕显示方式的事件
 */
public class DanMuIconEvent extends BaseEvent {

    /**
     * 弹幕位置：左侧、滚动、关闭
     */
    public enum DanMuIconPosition {
        LEFT, TOP, CLOSE
    }

    /**
     * Stays null unless create or the caller sets it.
     */
    public DanMuIconPosition position;

    public static DanMuIconEvent create(String eventKey, DanMuIconPosition position) {
        DanMuIconEvent event = new DanMuIconEvent();
        event.eventKey = eventKey;
        event.position = position;
        return event;
    }
}
