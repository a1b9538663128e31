package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

/**
 * 保存用户信息
 */
public class SaveUserInfoBean extends BaseData {
}
