/*
 * One timetable entry as the server sends it. Dates and times stay strings, ids are longs and
 * playType is an int code.
 */
package com.garsalix.bean.classschedule;

/**
 * 课表中的一节课
 */
public class ClassScheduleBean {
    public long classId;
    public long classCourseId;
    public long studentId;
    public String className;
    public String subjectName;
    public String classDate;
    public String classStartTime;
    public String classEndTime;
    public String campusName;
    public String classroomName;
    public String teacherName;
    public int playType;
}
