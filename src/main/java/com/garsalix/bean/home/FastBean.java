/*
 * Models the home shortcut response as nested read-only holders. The payload carries two lists of
 * the same entry type, and each entry holds a name, an icon address and a jump address.
 */
package com.garsalix.bean.home;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 首页快捷入口
 */
public class FastBean extends BaseData {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        /**
         * Both lists share SubjectListBean, so code that renders one list can render the other the
         * same way; nothing in the class sets either list, so each is null until filled from
         * outside.
         */
        private List<SubjectListBean> defaultList;
        private List<SubjectListBean> subjectList;

        public List<SubjectListBean> getDefaultList() {
            return defaultList;
        }

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public static class SubjectListBean {
            private String subjectName;
            private String subjectIconUrl;
            private String jumpUrl;

            public String getSubjectName() {
                return subjectName;
            }

            public String getSubjectIconUrl() {
                return subjectIconUrl;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }
        }
    }
}
