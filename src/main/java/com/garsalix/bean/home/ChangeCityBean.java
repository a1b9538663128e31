/*
 * Switch result; isValue reads false when the response omits it.
 */
package com.garsalix.bean.home;

import com.garsalix.common.base.BaseData;

/**
 * 切换城市结果
 */
public class ChangeCityBean extends BaseData {
    private boolean value;

    public boolean isValue() {
        return value;
    }
}
