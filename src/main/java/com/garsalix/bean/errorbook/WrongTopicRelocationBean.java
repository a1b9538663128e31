package com.garsalix.bean.errorbook;

import com.garsalix.common.base.BaseData;

/**
 * 错题重新定位的结果
 */
public class WrongTopicRelocationBean extends BaseData {
}
