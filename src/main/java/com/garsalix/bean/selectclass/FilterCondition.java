/*
 * Holds the search filter options as seven lists, one per dimension: grade, subject, season,
 * course type, time of day, teacher and campus. Each option keeps its data private behind getters
 * and adds a selected flag. That flag is the only field with a setter, so choices can be marked
 * and cleared without touching anything else. Campuses sit one level deeper: each CampusBean wraps
 * CampusListBean entries that carry both area and campus ids, so one choice there fixes an area
 * and a campus together.
 */
package com.garsalix.bean.selectclass;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 搜索筛选条件
 */
public class FilterCondition extends BaseData {
    /**
     * Public and possibly null, and each inner list may also be null, since no code here creates
     * them.
     */
    public ValueBean value;

    public static class ValueBean {
        /**
         * The getters return these list objects themselves, not copies, so adding or removing
         * items through a returned list changes this object.
         */
        private List<GradeBean> grade;
        private List<SubjectBean> subject;
        private List<SeasonBean> season;
        private List<CourseTypeBean> courseType;
        private List<DayTimeBean> dayTime;
        private List<TeacherBean> teacher;
        private List<CampusBean> campus;

        public List<GradeBean> getGrade() {
            return grade;
        }

        public List<SubjectBean> getSubject() {
            return subject;
        }

        public List<SeasonBean> getSeason() {
            return season;
        }

        public List<CourseTypeBean> getCourseType() {
            return courseType;
        }

        public List<DayTimeBean> getDayTime() {
            return dayTime;
        }

        public List<TeacherBean> getTeacher() {
            return teacher;
        }

        public List<CampusBean> getCampus() {
            return campus;
        }

        /**
         * A grade option carries only its name. Every other single option also has a numeric id or
         * code.
         */
        public static class GradeBean {
            private String gradeKeyName;
            private boolean selected;

            public String getGradeKeyName() {
                return gradeKeyName;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * The flag lives on the option itself, so the list records which options are chosen.
             * To reset, set each flag back to false.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class SubjectBean {
            private long subjectKeyId;
            private String subjectKeyName;
            private boolean selected;

            public long getSubjectKeyId() {
                return subjectKeyId;
            }

            public String getSubjectKeyName() {
                return subjectKeyName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class SeasonBean {
            private long seasonId;
            private String seasonKeyName;
            private boolean selected;

            public long getSeasonId() {
                return seasonId;
            }

            public String getSeasonKeyName() {
                return seasonKeyName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class CourseTypeBean {
            /**
             * A long code rather than an id, kept beside the type name.
             */
            private long courseTypeCode;
            private String courseTypeName;
            private boolean selected;

            public long getCourseTypeCode() {
                return courseTypeCode;
            }

            public String getCourseTypeName() {
                return courseTypeName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class DayTimeBean {
            private long id;
            private String dayTime;
            private boolean selected;

            public long getId() {
                return id;
            }

            public String getDayTime() {
                return dayTime;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * The only option with a second text field, nameInitials, beside its name.
         */
        public static class TeacherBean {
            private long id;
            private String name;
            private String nameInitials;
            private boolean selected;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getNameInitials() {
                return nameInitials;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * Adds a level: one CampusBean holds many CampusListBean entries and has no selected flag
         * of its own.
         */
        public static class CampusBean {
            private List<CampusListBean> campusList;

            public List<CampusListBean> getCampusList() {
                return campusList;
            }

            /**
             * Each entry carries both an area and a campus with their ids, so choosing one yields
             * an areaId and a campusId together, matching FilterParams' setAreaId and setCampusId.
             */
            public static class CampusListBean {
                private long areaId;
                private String areaName;
                private long campusId;
                private String campusName;
                private boolean selected;

                public long getAreaId() {
                    return areaId;
                }

                public String getAreaName() {
                    return areaName;
                }

                public long getCampusId() {
                    return campusId;
                }

                public String getCampusName() {
                    return campusName;
                }

                public boolean isSelected() {
                    return selected;
                }

                /**
                 * Nothing here keeps selections exclusive: setting one entry to true leaves the
                 * others as they were.
                 */
                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }
    }
}
