/*
 * Wraps a page of refund records: value holds a RefundBean, and its list holds one ListBean per
 * refund. Each record keeps its data private behind getters, except courseSeries and
 * courseTypeCode. Those two are public and feed getCourseType, which maps the pair onto a
 * CourseType. No code here sets the private fields, so each getter returns null or 0 until the
 * object is filled from outside.
 */
package com.garsalix.bean.order;

import com.garsalix.bean.TeacherIconBean;
import com.garsalix.bean.my.CourseType;
import com.garsalix.common.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * 退费记录（分页）
 */
public class RefundListBean extends BaseData {
    /**
     * Null when no value was filled in, so check it before calling getList().
     */
    private RefundBean value;

    public RefundBean getValue() {
        return value;
    }

    public static class RefundBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private long refundId;
            private String refundCode;
            private String studentName;
            private String className;
            /**
             * Public and read on every getCourseType call, so a change takes effect at once.
             */
            public int courseSeries;
            public int courseTypeCode;
            /**
             * BigDecimal keeps the amount's exact decimal digits.
             */
            private BigDecimal refundMoney;
            private String createTime;
            /**
             * 退费状态
             */
            private int refundListStatus;
            private List<TeacherIconBean> appTeacherList;
            private List<TeacherIconBean> assistantTeacherList;

            /**
             * Only series 3 is split by courseTypeCode, where 4 means CHAIR_COURSE.
             */
            public CourseType getCourseType() {
                // Any series other than 3 gives FACE_COURSE whatever the code. For example, series
                // 1 with code 4 gives FACE_COURSE, series 3 with code 2 gives ONLINE_COURSE, and
                // series 3 with code 4 gives CHAIR_COURSE.
                if (courseSeries != 3) {
                    return CourseType.FACE_COURSE;
                } else if (courseTypeCode != 4) {
                    return CourseType.ONLINE_COURSE;
                } else {
                    return CourseType.CHAIR_COURSE;
                }
            }

            public long getRefundId() {
                return refundId;
            }

            public String getRefundCode() {
                return refundCode;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getClassName() {
                return className;
            }

            public BigDecimal getRefundMoney() {
                return refundMoney;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getRefundListStatus() {
                return refundListStatus;
            }

            public List<TeacherIconBean> getAppTeacherList() {
                return appTeacherList;
            }

            public List<TeacherIconBean> getAssistantTeacherList() {
                return assistantTeacherList;
            }
        }
    }
}
