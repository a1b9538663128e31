package com.garsalix.eventbus.order;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 支付成功Event
 */
public class OnPaySuccessEvent extends BaseEvent {
}
