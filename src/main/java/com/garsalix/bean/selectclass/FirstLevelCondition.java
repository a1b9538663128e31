/*
 * A list of school stages, each with a name, a selection flag and its grades as SectionListBean
 * entries.
 */
package com.garsalix.bean.selectclass;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 学段、年级
 */
public class FirstLevelCondition extends BaseData {
    public List<ValueBean> value;

    public static class ValueBean {
        public String name;
        public boolean isSelected;
        public List<SectionListBean> sectionList;
    }
}
