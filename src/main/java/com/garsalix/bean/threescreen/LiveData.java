package com.garsalix.bean.threescreen;

import com.garsalix.common.base.BaseData;

/**
 * 直播信息
 */
public class LiveData extends BaseData {
}
