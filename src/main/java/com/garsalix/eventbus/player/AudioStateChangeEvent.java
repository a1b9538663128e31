/*
 * An event carrying a remote user's id with the audio state and reason codes, all stored unchanged
 * by build together with the key.
 */
package com.garsalix.eventbus.player;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 远端音频流状态变化的事件
 */
public class AudioStateChangeEvent extends BaseEvent {

    public int uid;

    public int state;

    public int reason;

    public static AudioStateChangeEvent build(String eventKey, int uid, int state, int reason) {
        AudioStateChangeEvent event = new AudioStateChangeEvent();
        event.eventKey = eventKey;
        event.uid = uid;
        event.state = state;
        event.reason = reason;
        return event;
    }
}
