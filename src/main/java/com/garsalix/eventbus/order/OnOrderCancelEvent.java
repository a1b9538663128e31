package com.garsalix.eventbus.order;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 订单取消Event
 */
public class OnOrderCancelEvent extends BaseEvent {
}
