/*
 * Holds the class details shown when an order is submitted: fee amounts as BigDecimal, class,
 * campus and schedule text, tags, teacher lists and coupons. Most fields are public and read or
 * assigned directly; only the selected coupon is private, behind getCoupon and setCoupon.
 * getCourseType derives a CourseType from courseSeries and courseTypeCode.
 */
package com.garsalix.bean.order;

import com.garsalix.bean.TeacherIconBean;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.my.MyCouponsListBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提交订单中的班级信息
 * 
 */
public class OrderClassInfo {
	public BigDecimal				entryFee;
	public BigDecimal				jointEnrollFee;
	public BigDecimal				schoolFee;
	public BigDecimal				originalMoney;
	public BigDecimal discountMoney;
	public BigDecimal				tuitionFee;
	public BigDecimal				toPayFee;
	public String					headPic;
	public String					className;
	public String					subjectName;
	public long						classId;
	public String					campusName;
	public String					address;
	public List<String>				tagList;
	public int						timeCode;
	public String					weekName;
	public int						numLimit;

	public List<TeacherIconBean>	teacherList;
	public List<MyCouponsListBean> couponList;
	public BigDecimal				classPrice;
	public long						activityId;
	public String					classDateStartTime;
	public String					classDateEndTime;
	public String					courseNum;
	public String					classTimeName;
	public String					studentName;
	public int						occupation;
	public int						courseTypeCode;
	public int						courseSeries;
	public BigDecimal				activityMoney;
	public String				teacherName;
	private MyCouponsListBean coupon;
	public long id;
	public long studentId;
	public BigDecimal orderMoney;
	public int playType;
	public int refundButtonStatus;
	public String refundId;
	public List<TeacherIconBean> assistantTeacherList;
	public int isAvailiable;

	public MyCouponsListBean getCoupon() {
		return coupon;
	}

	public void setCoupon(MyCouponsListBean coupon) {
		this.coupon = coupon;
	}

	public int activityType;

	/**
	 * courseSeries is checked first, so courseTypeCode matters only when courseSeries is 3. Series
	 * 2 gives FACE_COURSE whatever the type code, series 3 with type 1 gives ONLINE_COURSE, and
	 * series 3 with type 4 gives CHAIR_COURSE. Both fields default to 0, so an unfilled object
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

}
