/*
 * Holds one school with its id, name, name initials and a selection flag.
 */
package com.garsalix.bean.my;

/**
 * 学校
 */
public class StudentProfileSchoolBean {
    public long schoolId;
    public String schoolName;
    public String nameInitials;
    public boolean isSelected;
}
