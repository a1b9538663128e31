/*
 * Holds a city's schools as a list of entries, each with an id, a name and a selection flag. The
 * name and the selection have setters, so a caller can rename an entry or mark it as chosen, while
 * the id stays as received.
 */
package com.garsalix.bean.nearbyschool;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 城市的学校
 */
public class ChooseSchool extends BaseData {
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private long schoolId;
        private String schoolName;
        private boolean selected;

        public long getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
