/*
 * Primitive long, so an absent value reads as 0, not null.
 */
package com.garsalix.bean;

import com.garsalix.common.base.BaseData;

/**
 * 返回值为长整数的通用响应
 */
public class LongValueBean extends BaseData {
    public long value;
}
