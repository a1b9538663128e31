/*
 * Students in the live room, held as RtmStudentInfo entries in the public data list.
 */
package com.garsalix.bean.threescreen;

import com.garsalix.bean.rtm.RtmStudentInfo;
import com.garsalix.common.base.BaseData;

import java.util.List;

/**
 * 直播间的学生
 */
public class StudentBean extends BaseData {
    public List<RtmStudentInfo> data;
}
