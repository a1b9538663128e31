/*
 * An event with no data of its own, created through the static build factory.
 */
package com.garsalix.bean.user;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 登录成功Event
 */
public class LoginSuccessEvent extends BaseEvent {

    public static LoginSuccessEvent build() {
        return new LoginSuccessEvent();
    }
}
