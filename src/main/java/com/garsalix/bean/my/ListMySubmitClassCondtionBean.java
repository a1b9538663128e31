/*
 * Holds the filter choices for a list of submitted classes, a subject list and a teacher list, and
 * counts as successful only when the base check passes and both lists are present.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 报名课程列表筛选条件bean
 */
public class ListMySubmitClassCondtionBean extends BaseData {

    public ValueBean value;

    @Override
    public boolean isSuccess() {
        // Treats a missing value or a null subject or teacher list as failure, so after true
        // callers can read both lists without null checks; empty lists still pass.
        return super.isSuccess() && value != null
                && value.subject != null && value.teacher != null;
    }

    public static class ValueBean {
        // 学科列表
        public List<SubjectValueBean> subject;

        // 老师列表
        public List<AdjustSelectorListResult.TeacherListBean> teacher;
    }

    public static class SubjectValueBean {
        public long subjectId;
        public String subjectName;
        public boolean isSelected;
    }

    public static class TeacherValueBean {
        public long teacherId;
        public String teacherName;
        public boolean isSelected;
        // 拼音首字母
        public String nameInitials;
    }
}
