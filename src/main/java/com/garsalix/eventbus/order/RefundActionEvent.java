/*
 * An event with just the key set in build; its type marks the refund action.
 */
package com.garsalix.eventbus.order;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 申请退费、取消退费Event
 */
public class RefundActionEvent extends BaseEvent {

    public static RefundActionEvent build(String eventKey) {
        RefundActionEvent event = new RefundActionEvent();
        event.eventKey = eventKey;
        return event;
    }
}
