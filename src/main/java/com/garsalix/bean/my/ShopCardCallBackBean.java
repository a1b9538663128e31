/*
 * Holds a boolean payload for the cart result, false until set.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

/**
 * 加入、删除购物车的结果
 */
public class ShopCardCallBackBean extends BaseData {
    private boolean value;

    public boolean isValue() {
        return value;
    }
}
