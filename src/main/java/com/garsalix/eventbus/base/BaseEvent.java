/*
 * Common base for the event objects below. It carries a string key and a success flag, which
 * subclasses set directly or through the setters.
 */
package com.garsalix.eventbus.base;

/**
 * @类描述 事件型数据加载 抽象
 */
public class BaseEvent {
    /**
     * Event Key
     */
    protected String eventKey;

    /**
     * 事件是否成功
     */
    protected boolean eventState;

    public boolean isEventState() {
        return eventState;
    }

    public void setEventState(boolean eventState) {
        this.eventState = eventState;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }
}
