/*
 * An event carrying the chosen address and the key set in build; the address reference is stored
 * as passed in a public field.
 */
package com.garsalix.eventbus.my;

import com.garsalix.bean.my.UserAddressInfo;
import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 选择收货地址Event
 */
public class SelectedAddrEvent extends BaseEvent {

    public UserAddressInfo addressInfo;

    public static SelectedAddrEvent build(String eventKey, UserAddressInfo addressInfo) {
        SelectedAddrEvent event = new SelectedAddrEvent();
        event.eventKey = eventKey;
        event.addressInfo = addressInfo;
        return event;
    }
}
