/*
 * Groups the extra filter choices into six lists, each item holding one name and an isSelected
 * flag. The same type is reached through both SecondLevelCondition and ThirdLevelCondition values.
 */
package com.garsalix.bean.selectclass;

import java.util.List;

/**
 * 选课的更多筛选条件
 */
public class ScreenMapBean {
    public List<CourseSeriesNameBean> courseSeriesNames;
    public List<CourseTypeNamesBean> courseTypeNames;
    public List<LevelNamesBean> levelNames;
    public List<TeacherNamesBean> teacherNames;
    public List<TimeNamesBean> timeNames;
    public List<WeekNamesBean> weekNames;

    public static class CourseSeriesNameBean {
        public String courseSeriesName;
        public boolean isSelected;
    }

    public static class CourseTypeNamesBean {
        public String courseTypeName;
        public boolean isSelected;
    }

    public static class LevelNamesBean {
        public String levelName;
        public boolean isSelected;
    }

    /**
     * The only item type with a second string, nameInitials.
     */
    public static class TeacherNamesBean {
        public String teacherName;
        public String nameInitials;
        public boolean isSelected;
    }

    public static class TimeNamesBean {
        public String timeName;
        public boolean isSelected;
    }

    public static class WeekNamesBean {
        public String weekName;
        public boolean isSelected;
    }
}
