/*
 * Holds four filter lists used when adjusting a class: campuses, teachers, weekdays and time
 * slots. Each entry type pairs an id or code with a display name and carries its own public
 * isSelected flag, which starts false. Campus and teacher ids are long, while weekday and time
 * codes are int.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 调课筛选条件（校区、老师、星期、时段）
 */
public class AdjustSelectorListResult extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        /**
         * None of the four lists is initialised here, so any of them may be null.
         */
        public List<CampusListBean> campusList;
        public List<TeacherListBean> teacherList;
        public List<WeekCodeListBean> weekCodeList;
        public List<TimeCodeListBean> timeCodeList;
    }

    public static class CampusListBean {
        public long campusId;
        public String campusName;
        public boolean isSelected;
    }

    public static class TeacherListBean {
        public long teacherId;
        public String teacherName;
        /**
         * 姓名首字母
         */
        public String nameInitials;
        public boolean isSelected;
    }

    public static class WeekCodeListBean {
        public int weekCode;
        public String weekName;
        public boolean isSelected;
    }

    public static class TimeCodeListBean {
        public int timecode;
        public String timeName;
        public boolean isSelected;
    }
}
