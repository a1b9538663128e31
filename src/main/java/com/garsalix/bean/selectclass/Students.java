/*
 * A list of students, each with an id, a name, a head picture string and a selected flag, which is
 * the only writable field.
 */
package com.garsalix.bean.selectclass;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 学生列表
 */
public class Students extends BaseData {
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private long studentId;
        private String studentName;
        private String headPic;
        private boolean selected;

        public long getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The flag lives on each entry, so several students can be selected at once unless a
         * caller clears the rest.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
