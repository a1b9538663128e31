/*
 * An event carrying the key and a result string from sharing, both set in build without checks.
 */
package com.garsalix.eventbus.share;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 分享结果的事件：shareSuccess、shareFailed
 */
public class ShareEvent extends BaseEvent {

    public String result;

    public static ShareEvent build(String eventKey, String result) {
        ShareEvent event = new ShareEvent();
        event.eventKey = eventKey;
        event.result = result;
        return event;
    }
}
