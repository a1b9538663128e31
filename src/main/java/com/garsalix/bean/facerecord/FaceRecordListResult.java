/*
 * Response whose value lists the students' face photos.
 */
package com.garsalix.bean.facerecord;

import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 学生人脸照片列表
 */
public class FaceRecordListResult extends BaseData {
    public List<FaceRecordListBean> value;
}
