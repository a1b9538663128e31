package com.garsalix.bean.my.address;

import com.garsalix.common.base.BaseData;

/**
 * 设置默认地址
 */
public class DefaultResult extends BaseData {
}
