/*
 * The followed classes arrive nested as value.list. Either getter returns null while its field is
 * unset, so both levels need a null check.
 */
package com.garsalix.bean.attention;

import com.garsalix.bean.selectclass.ClassListBean;
import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 关注的班级列表
 */
public class AttentionResponse extends BaseData {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private List<ClassListBean> list;

        public List<ClassListBean> getList() {
            return list;
        }
    }
}
