/*
 * Holds one boolean result, which stays false when the response omits it.
 */
package com.garsalix.bean;

import com.garsalix.common.base.BaseData;

/**
 * 返回值为布尔值的通用响应
 */
public class BooleanValueBean extends BaseData {
    public boolean value;
}
