/*
 * The result of posting a live comment is one int, 0 when unset.
 */
package com.garsalix.bean.threescreen;

import com.garsalix.common.base.BaseData;

/**
 * 提交直播评价
 */
public class LiveComment extends BaseData {
    private int value;

    public int getValue() {
        return value;
    }
}
