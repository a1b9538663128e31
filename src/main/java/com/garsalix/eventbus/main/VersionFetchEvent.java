/*
 * An event with only the key set through build, asking for a version check.
 */
package com.garsalix.eventbus.main;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 需要检测版本更新Event
 */
public class VersionFetchEvent extends BaseEvent {

    public static VersionFetchEvent build(String eventKey) {
        VersionFetchEvent event = new VersionFetchEvent();
        event.eventKey = eventKey;
        return event;
    }
}
