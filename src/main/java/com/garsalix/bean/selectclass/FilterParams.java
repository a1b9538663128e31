/*
 * Collects the class-list search criteria. The name fields are public and set directly. The ids
 * and isFull are private, written only through setters, and have no getters here. Unset strings
 * stay null, and unset ids and flags stay 0.
 */
package com.garsalix.bean.selectclass;

/**
 * 班级列表的筛选条件
 */
public class FilterParams {
    public String content;
    public String gradeName;
    public String seasonName;
    public String areaName;
    public String campusName;
    public String subjectName;
    public String teacherName;
    public String levelName;
    public String courseSeriesName;
    public String timeName;
    public String courseTypeName;
    public String weekName;
    /**
     * 1：只看可报名的班级
     */
    public int switchOpen;
    public boolean isHistoryWordUsed;
    /**
     * The id setters store values that no code in this class reads back.
     */
    private long seasonId;
    private long subjectId;
    private long courseTypeId;
    private long dayTimeId;
    private long areaId;
    private long campusId;
    private long teacherId;
    private int isFull;

    /** The search keyword, sent as content. */
    public void setKeyWords(String keyWords) {
        this.content = keyWords;
    }

    public void setSeasonId(long seasonId) {
        this.seasonId = seasonId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setCourseTypeId(long courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public void setDayTimeId(long dayTimeId) {
        this.dayTimeId = dayTimeId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public void setCampusId(long campusId) {
        this.campusId = campusId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }
}
