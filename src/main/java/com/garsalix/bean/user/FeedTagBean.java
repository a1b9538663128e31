/*
 * Response listing feedback types, each with an integer id and a display name; it has getters
 * only, so it is filled from outside.
 */
package com.garsalix.bean.user;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 意见反馈的类型
 */
public class FeedTagBean extends BaseData {
    private List<TagBean> value;

    public List<TagBean> getValue() {
        return value;
    }

    public static class TagBean {
        private int typeId;
        private String typeName;

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
