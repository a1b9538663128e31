/*
 * One student's face photo address, with the student's id and name.
 */
package com.garsalix.bean.facerecord;

/**
 * 学生人脸照片
 */
public class FaceRecordListBean {
    public long studentId;
    public String studentName;
    public String verifyFaceUrl;
}
