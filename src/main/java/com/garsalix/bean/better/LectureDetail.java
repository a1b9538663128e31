/*
 * The response's value holds one lecture: its ids, schedule, price, sign-up state, teacher, the
 * detail, live and replay addresses, and the detail pictures with their width and height.
 */
package com.garsalix.bean.better;

import com.garsalix.common.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * 讲座详情
 */
public class LectureDetail extends BaseData {
    public ValueBean value;

    public static class PicBean {
        public String url;
        public int width;
        public int height;
    }

    public static class ValueBean {
        public long classId;
        public long classCourseId;
        public String courseName;
        public String coverUrl;
        /**
         * 1：直播，3：录播
         */
        public int playType;
        /**
         * 1：未开始，2：进行中，3：已结束
         */
        public int courseStatus;
        public boolean registrationStatus;
        public int registrationNumber;
        /**
         * BigDecimal keeps the price's decimal digits exact, with no binary rounding.
         */
        public BigDecimal coursePrice;
        /**
         * Date, weekday and begin and end times are kept as server strings; none of them is parsed
         * here.
         */
        public String courseDate;
        public String weekName;
        public String courseBeginTime;
        public String courseEndTime;
        public long teacherId;
        public String teacherName;
        public String headerUrl;
        public String teacherIntroduction;
        /**
         * 1：主讲老师
         */
        public int teacherType;
        public String lectureDetailurl;
        public String lectureLiveUrl;
        public String lectureReplayUrl;
        public String passwordSharingRemark;
        /**
         * Ordered list of detail pictures; it is null if the response omits it.
         */
        public List<PicBean> detailPicParamResponseList;
        /**
         * 页面分块（1简介、2老师、3详情），客户端使用
         */
        public int partType;
    }
}
