/*
 * Holds a list of grades, each entry with a name, a default flag and a selected flag.
 */
package com.garsalix.bean.home;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 年级列表
 */
public class GradesBean extends BaseData {
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private String gradeName;
        /**
         * 默认年级
         */
        private boolean defaultFlag;
        /**
         * This is the only field with a setter, so it is the one piece of state a caller can
         * change; gradeName and defaultFlag stay as they were received.
         */
        private boolean selected;

        public String getGradeName() {
            return gradeName;
        }

        public boolean isDefaultFlag() {
            return defaultFlag;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
