/*
 * Subject, campus and season choices plus the extra screenMap, all under value. Campuses come
 * grouped: each CampusNamesBean names an area and lists its CampusNameBean entries.
 */
package com.garsalix.bean.selectclass;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 选课的学科、校区、学期
 */
public class SecondLevelCondition extends BaseData {
    public ValueBean value;

    public static class ValueBean {
        public List<SubjectNamesBean> subjectNames;
        public List<CampusNamesBean> campusNames;
        public List<SeasonNamesBean> seasonNames;
        public ScreenMapBean screenMap;

        public static class SubjectNamesBean {
            public String subjectName;
            public boolean isSelected;
        }

        /**
         * The area's isSelected and each campus's isSelected are separate fields; nothing here
         * keeps them in step.
         */
        public static class CampusNamesBean {
            public String areaName;
            public List<CampusNameBean> campusName;
            public boolean isSelected;
        }

        public static class SeasonNamesBean {
            public String seasonName;
            public boolean isSelected;
        }
    }
}
