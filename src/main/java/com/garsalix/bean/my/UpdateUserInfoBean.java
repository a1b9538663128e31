/*
 * Holds a boolean payload for the outcome of an update.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

/**
 * 修改用户信息
 */
public class UpdateUserInfoBean extends BaseData {
    public boolean value;
}
