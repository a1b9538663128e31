/*
 * An event carrying only the key set through build; receivers react to its type.
 */
package com.garsalix.eventbus.my;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 添加学员成功Event
 */
public class AddStudentSuccessEvent extends BaseEvent {

    public static AddStudentSuccessEvent build(String eventKey) {
        AddStudentSuccessEvent event = new AddStudentSuccessEvent();
        event.eventKey = eventKey;
        return event;
    }
}
