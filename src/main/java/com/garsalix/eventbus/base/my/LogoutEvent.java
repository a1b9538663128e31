/*
 * A field-less event; build just returns a new instance.
 */
package com.garsalix.eventbus.base.my;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 退出登录Event
 */
public class LogoutEvent extends BaseEvent {

    public static LogoutEvent build() {
        return new LogoutEvent();
    }
}
