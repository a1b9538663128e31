/*
 * An event carrying the payment result code; build stores it unchecked, so any other code passes
 * through unchanged.
 */
package com.garsalix.eventbus.order;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 微信支付结果Event：errCode 0成功，-1错误，-2取消
 */
public class WxPayEvent extends BaseEvent {

    public int errCode;

    public static WxPayEvent build(int errCode) {
        WxPayEvent event = new WxPayEvent();
        event.errCode = errCode;
        return event;
    }
}
