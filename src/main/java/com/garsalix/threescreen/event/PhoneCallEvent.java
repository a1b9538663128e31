/*
 * create puts the call flag into the inherited eventState, and eventKey is left unset here.
 */
package com.garsalix.threescreen.event;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 来电状态的事件，eventState为true表示来电，false表示去电
 */
public class PhoneCallEvent extends BaseEvent {

    public static PhoneCallEvent create(boolean calling) {
        PhoneCallEvent event = new PhoneCallEvent();
        event.eventState = calling;
        return event;
    }
}
