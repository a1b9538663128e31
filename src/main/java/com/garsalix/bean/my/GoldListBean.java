/*
 * Holds one student's gold coin total with the student's id, name and avatar address, all as
 * read-only fields.
 */
package com.garsalix.bean.my;

/**
 * 学生的金币
 */
public class GoldListBean {
    private long studentId;
    private String studentName;
    private String headPic;
    private int coinTotal;

    public long getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getCoinTotal() {
        return coinTotal;
    }
}
