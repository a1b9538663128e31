/*
 * An event carrying a remote user's id with the video state and reason codes, stored unchanged by
 * build with the key; it has the same shape as AudioStateChangeEvent.
 */
package com.garsalix.eventbus.player;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 远端视频流状态变化的事件
 */
public class VideoStateChangeEvent extends BaseEvent {

    public int uid;

    public int state;

    public int reason;

    public static VideoStateChangeEvent build(String eventKey, int uid, int state, int reason) {
        VideoStateChangeEvent event = new VideoStateChangeEvent();
        event.eventKey = eventKey;
        event.uid = uid;
        event.state = state;
        event.reason = reason;
        return event;
    }
}
