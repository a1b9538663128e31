/*
 * Holds a list of class entries, each with ids, class name and short name, a BigDecimal fee, a
 * course count and a public boolean checked field, all public fields and no logic.
 */
package com.garsalix.bean.better;

import com.garsalix.common.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

public class BindingClasses extends BaseData {

    public List<ValueBean> value;

    public static class ValueBean {

        public int activityId;
        public BigDecimal classFee;
        public long classId;
        public String className;
        public int courseNum;
        public int gradeId;
        public int studentId;
        public String classShortName;
        public boolean checked;
    }
}
