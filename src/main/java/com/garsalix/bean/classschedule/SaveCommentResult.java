/*
 * Only a getter is exposed; the reward reads 0 when the response omits it.
 */
package com.garsalix.bean.classschedule;

import com.garsalix.common.base.BaseData;

/**
 * 保存评价，返回奖励的金币数
 */
public class SaveCommentResult extends BaseData {
    private int value;

    public int getValue() {
        return value;
    }
}
