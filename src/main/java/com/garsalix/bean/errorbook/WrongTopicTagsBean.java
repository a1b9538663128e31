/*
 * Tags arrive as rpbd.types; each Types has an id and a name and is the same class the create
 * request sends.
 */
package com.garsalix.bean.errorbook;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 错题标签
 */
public class WrongTopicTagsBean extends BaseData {
    public RpbdBean rpbd;

    public static class RpbdBean {
        public List<Types> types;
    }

    public static class Types {
        public long id;
        public String name;
    }
}
