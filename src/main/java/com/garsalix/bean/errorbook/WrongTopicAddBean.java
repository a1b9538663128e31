package com.garsalix.bean.errorbook;

import com.garsalix.common.base.BaseData;

/**
 * 添加错题的结果
 */
public class WrongTopicAddBean extends BaseData {
}
