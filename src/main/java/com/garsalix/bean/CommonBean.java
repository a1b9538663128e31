package com.garsalix.bean;

import com.garsalix.common.base.BaseData;

/**
 * 只关心成功与否的通用响应
 */
public class CommonBean extends BaseData {
}
