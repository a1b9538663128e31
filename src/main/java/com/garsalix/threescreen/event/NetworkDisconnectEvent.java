/*
 * Carries no data, so subscribers react to the event type alone.
 */
package com.garsalix.threescreen.event;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 网络断开的事件
 */
public class NetworkDisconnectEvent extends BaseEvent {

    public static NetworkDisconnectEvent create() {
        return new NetworkDisconnectEvent();
    }
}
