/*
 * A field-less event created through build; its type alone is the message.
 */
package com.garsalix.eventbus.base.main;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 关闭登录页面Event
 */
public class FinishLoginEvent extends BaseEvent {

    public static FinishLoginEvent build() {
        return new FinishLoginEvent();
    }
}
