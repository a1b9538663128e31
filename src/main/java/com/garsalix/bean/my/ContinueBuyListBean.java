/*
 * Holds renewal class items in itemList, not in a value field.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 续报班级列表
 */
public class ContinueBuyListBean extends BaseData {
    private List<ContinueBuyItemBean> itemList;

    public List<ContinueBuyItemBean> getItemList() {
        return itemList;
    }
}
