/*
 * Boxed Integer, so value is null when absent, unlike LongValueBean's primitive.
 */
package com.garsalix.bean;

import com.garsalix.common.base.BaseData;

/**
 * 返回值为整数的通用响应
 */
public class IntegerResponseBean extends BaseData {
    public Integer value;
}
