/*
 * Holds the list of saved addresses as the payload value.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 收货地址列表
 */
public class UserAddressList extends BaseData {
    public List<UserAddressInfo> value;
}
