/*
 * An event carrying the school bean picked in the student profile; build stores the reference as
 * passed, and receivers can read or replace the public field.
 */
package com.garsalix.eventbus.base.my;

import com.garsalix.bean.my.StudentProfileSchoolBean;
import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 学员档案选择学校Event
 */
public class SelectStudentSchoolEvent extends BaseEvent {

    public StudentProfileSchoolBean studentProfileSchoolBean;

    public static SelectStudentSchoolEvent build(StudentProfileSchoolBean studentProfileSchoolBean) {
        SelectStudentSchoolEvent event = new SelectStudentSchoolEvent();
        event.studentProfileSchoolBean = studentProfileSchoolBean;
        return event;
    }
}
