/*
 * A field-less event whose type alone signals a schedule refresh.
 */
package com.garsalix.eventbus.base.main;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 刷新课表Event
 */
public class RefreshClassScheduleEvent extends BaseEvent {

    public static RefreshClassScheduleEvent build() {
        return new RefreshClassScheduleEvent();
    }
}
