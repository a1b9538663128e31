/*
 * Builds the close event for the bus; the name passed in goes into eventKey and nothing else is
 * set.
 */
package com.garsalix.threescreen.event;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 页面关闭的事件，eventKey为关闭页面的类名
 */
public class ActivityClosedEvent extends BaseEvent {

    public static ActivityClosedEvent create(String activityName) {
        ActivityClosedEvent event = new ActivityClosedEvent();
        event.eventKey = activityName;
        return event;
    }
}
