/*
 * An event carrying a network status string together with the key set through build.
 */
package com.garsalix.eventbus.base;

/**
 * @类描述 网络状态变化Event
 */
public class NetWorkChangeEvent extends BaseEvent {

    /**
     * 网络类型：wifi、4g、nosignal
     */
    public String netStatus;

    /**
     * Sets both fields as passed, with no check on the status value.
     */
    public static NetWorkChangeEvent build(String eventKey, String netStatus) {
        NetWorkChangeEvent event = new NetWorkChangeEvent();
        event.eventKey = eventKey;
        event.netStatus = netStatus;
        return event;
    }
}
