/*
 * Holds the service phone number as a plain string payload.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

/**
 * 客服电话
 */
public class OnLinePhoneNumberResult extends BaseData {
    private String value;

    public String getValue() {
        return value;
    }
}
