/*
 * A field-less event created through build; receivers react to its type.
 */
package com.garsalix.eventbus.base.my;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 调课、转班完成Event
 */
public class AdjustCourseEvent extends BaseEvent {

    public static AdjustCourseEvent build() {
        return new AdjustCourseEvent();
    }
}
