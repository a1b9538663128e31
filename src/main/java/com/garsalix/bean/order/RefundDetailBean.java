/*
 * Models a refund detail response: RefundDetailBean extends BaseData and carries its payload in
 * value, a RefundDetail holding the refund's step and message, student, class, teacher, order and
 * refund codes, reason, course counts and fee amounts. RefundDetail exposes nearly every field
 * through plain getters and setters. It keeps courseSeries and courseTypeCode public and derives a
 * CourseType from them with the same branching as OrderClassInfo.getCourseType.
 */
package com.garsalix.bean.order;

import com.garsalix.bean.TeacherIconBean;
import com.garsalix.bean.my.CourseType;
import com.garsalix.common.base.BaseData;

import java.math.BigDecimal;
import java.util.List;

public class RefundDetailBean extends BaseData {
    /**
     * Null until setValue is called, so callers reading getValue must handle a missing payload.
     */
    private RefundDetail value;

    public RefundDetail getValue() {
        return value;
    }

    public void setValue(RefundDetail value) {
        this.value = value;
    }

    /**
     * Static nested class, so it can be created without an enclosing RefundDetailBean; its setters
     * do no validation and store whatever is passed, including null.
     */
    public static class RefundDetail {
        /**
         * Starts at 11, so getRefundStep returns 11 when setRefundStep has never been called; the
         * other numeric fields start at 0 and the object fields at null.
         */
        private int refundStep = 11;
        private String refundStepMessage;
        private String studentName;
        private String className;
        private long teacherId;
        private String teacherName;
        private String teacherHeadImage;
        private String createTime;
        private String orderCode;
        /**
         * orderDetailId and reasonId are numeric ids held as long, 0 until set.
         */
        private long orderDetailId;
        private String refundCode;
        private long reasonId;
        private String reasonContent;
        /**
         * Course count covered by the refund, kept apart from courseNum; the two are set
         * independently.
         */
        private long refundCourseCount;
        /**
         * Refund and payment amounts are BigDecimal, so they keep their exact decimal scale; each
         * is null until its setter runs, so arithmetic on them needs a null check first.
         */
        private BigDecimal refundClassFee;
        private BigDecimal refundEntryFee;
        private BigDecimal refundSchoolFee;
        private BigDecimal paymentMoney;
        private long courseNum;
        private BigDecimal refundMoney;
        private String refundId;
        private String courseSeriesLabel;
        /**
         * Public and read by getCourseType; unlike the other fields they have no getters or
         * setters, so they are assigned directly.
         */
        public int courseSeries;
        public int courseTypeCode;
        /**
         * Main and assistant teacher lists are stored by reference exactly as passed to their
         * setters.
         */
        private List<TeacherIconBean> appTeacherList;
        private List<TeacherIconBean> assistantTeacherList;

        public List<TeacherIconBean> getAssistantTeacherList() {
            return assistantTeacherList;
        }

        public void setAssistantTeacherList(List<TeacherIconBean> assistantTeacherList) {
            this.assistantTeacherList = assistantTeacherList;
        }

        /**
         * Same rule as OrderClassInfo.getCourseType: a courseSeries other than 3 yields
         * FACE_COURSE at once; with courseSeries 3, a courseTypeCode other than 4 yields
         * ONLINE_COURSE and 4 yields CHAIR_COURSE. Both fields default to 0, so an unset detail
         * reports FACE_COURSE.
         */
        public CourseType getCourseType(){
            if(this.courseSeries != 3){
                return CourseType.FACE_COURSE;
            }
            if(this.courseTypeCode != 4){
                return CourseType.ONLINE_COURSE;
            }
            return CourseType.CHAIR_COURSE;
        }

        public List<TeacherIconBean> getAppTeacherList() {
            return appTeacherList;
        }

        public void setAppTeacherList(List<TeacherIconBean> appTeacherList) {
            this.appTeacherList = appTeacherList;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public int getRefundStep() {
            return refundStep;
        }

        public void setRefundStep(int refundStep) {
            this.refundStep = refundStep;
        }

        public String getRefundStepMessage() {
            return refundStepMessage;
        }

        public void setRefundStepMessage(String refundStepMessage) {
            this.refundStepMessage = refundStepMessage;
        }

        public String getRefundId() {
            return refundId;
        }

        public void setRefundId(String refundId) {
            this.refundId = refundId;
        }

        public String getCourseSeriesLabel() {
            return courseSeriesLabel;
        }

        public void setCourseSeriesLabel(String courseSeriesLabel) {
            this.courseSeriesLabel = courseSeriesLabel;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherHeadImage() {
            return teacherHeadImage;
        }

        public void setTeacherHeadImage(String teacherHeadImage) {
            this.teacherHeadImage = teacherHeadImage;
        }

        /**
         * Kept as a String exactly as received; no date parsing happens here.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public long getOrderDetailId() {
            return orderDetailId;
        }

        public void setOrderDetailId(long orderDetailId) {
            this.orderDetailId = orderDetailId;
        }

        public String getRefundCode() {
            return refundCode;
        }

        public void setRefundCode(String refundCode) {
            this.refundCode = refundCode;
        }

        public long getReasonId() {
            return reasonId;
        }

        public void setReasonId(long reasonId) {
            this.reasonId = reasonId;
        }

        public String getReasonContent() {
            return reasonContent;
        }

        public void setReasonContent(String reasonContent) {
            this.reasonContent = reasonContent;
        }

        public long getRefundCourseCount() {
            return refundCourseCount;
        }

        public void setRefundCourseCount(long refundCourseCount) {
            this.refundCourseCount = refundCourseCount;
        }

        public BigDecimal getRefundClassFee() {
            return refundClassFee;
        }

        public void setRefundClassFee(BigDecimal refundClassFee) {
            this.refundClassFee = refundClassFee;
        }

        public BigDecimal getRefundEntryFee() {
            return refundEntryFee;
        }

        public void setRefundEntryFee(BigDecimal refundEntryFee) {
            this.refundEntryFee = refundEntryFee;
        }

        public BigDecimal getRefundSchoolFee() {
            return refundSchoolFee;
        }

        public void setRefundSchoolFee(BigDecimal refundSchoolFee) {
            this.refundSchoolFee = refundSchoolFee;
        }

        public BigDecimal getPaymentMoney() {
            return paymentMoney;
        }

        public void setPaymentMoney(BigDecimal paymentMoney) {
            this.paymentMoney = paymentMoney;
        }

        public long getCourseNum() {
            return courseNum;
        }

        public void setCourseNum(long courseNum) {
            this.courseNum = courseNum;
        }

        public BigDecimal getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(BigDecimal refundMoney) {
            this.refundMoney = refundMoney;
        }
    }
}
