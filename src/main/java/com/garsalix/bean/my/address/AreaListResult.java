/*
 * Holds a list of province, city or district entries as the payload value.
 */
package com.garsalix.bean.my.address;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 省、市、区列表
 */
public class AreaListResult extends BaseData {
    public List<AreaItem> value;
}
