package com.garsalix.eventbus.my;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 收货地址新增、修改、删除Event
 */
public class ModifyAddressEvent extends BaseEvent {
}
