/*
 * Represents one shopping cart entry: class, campus, teacher, student, activity and price data,
 * plus helpers that format it for display. The price helpers turn BigDecimal amounts into
 * whole-number strings with DecimalFormat("#"), which drops the fraction using half-even rounding,
 * and some add a ¥ prefix. classStatus 3 forces the old and current prices to zero. Selection and
 * validity are int codes (cartStatus, flagStatus) exposed as booleans. getCourseType follows the
 * same courseSeries/courseTypeCode rule as MyClassListBean.
 */
package com.garsalix.bean.my;

import com.google.gson.annotations.SerializedName;
import com.garsalix.bean.TeacherIconBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 对应我的购物列表中每一项的数据Bean
 */
public class ShopCardItemBean {

    /**
     * Style for an item's lower area, stored in itemBgType; nothing in this class assigns it.
     */
    public enum CardItemBackgroundType {
        // 顶部背景
        TOP_TYPE,
        // 底部背景
        BOTTOM_TYPE,
        // 没有底边
        ONLY_TYPE,
        // 默认背景
        NONE_TYPE
    }

    /**
     * Read-only from this class: getters exist but no setter, so they keep false unless set by
     * other means.
     */
    private boolean isSignUp;
    private boolean isResubmit;

    public boolean isResubmit() {
        return isResubmit;
    }

    public boolean isSignUp() {
        return isSignUp;
    }

    // 几批学生
    public int occupation;

    // 购物车id
    public long cartId;

    public long classId;
    // 班级名
    public String className;
    public int needCount;
    // 上课时间
    public String startTime;

    public String warnMessage;
    // 校区名
    public String campusName;

    // 活动Id
    public long activityId;

    // 活动标题
    public String activityTitle;

    // 活动类型 ，1、普通活动 2、限时拼团
    public int activityType;

    public String gradeName;

    public long gradeId;

    // 创建时间
    public String createTime;

    public boolean isLimitTime;

    // 上课时间
    public String weekName;

    public String classTimeName;

    public String subjectName;

    public long numLimit;

    public String timeName;

    // 老师名称
    public String teacherName;

    // 老师头像
    public String headPic;

    // 选中状态，0未选中，1选中
    public int cartStatus;

    // 商品是否有效，1：有效，2：无效
    public int flagStatus;

    /**
     * Feeds getOriginalMoney when isPart is true, and also getOldPrice, getNowPrice and
     * getLimitPrice.
     */
    public BigDecimal classPrice;

    public List<String> tagList;

    public int playType;

    // 副班老师信息
    public List<TeacherIconBean> assistantTeacherList;

    // 老师信息
    public List<TeacherIconBean> teacherList;

    //  学生id
    public long studentId;

    //   学生名称
    public String studentName;
    
    // 单价 活动商品原价
    private BigDecimal originalMoney;

    // 优惠金额
    public BigDecimal discountAmount;

    /**
     * Instalment price, read through getClassPartPrice as a rounded whole number.
     */
    public BigDecimal classPartPrice;
    // 是否是分期班级
    public boolean isPart;

    // 最底部可以使用的优惠券数量
    public int maxDiscountCount;

    // 是否享受最高折
    public boolean highestDiscount;

    public int classStatus;

    // 购物车鉴权完结后是否显示单元课程弹窗--用户只有第一次才显示单元课程弹窗
    public boolean hasShowUnitCLass;

    // 底部区域的样式类型
    public CardItemBackgroundType itemBgType;

    // 课程类型相关
    private int courseSeries;

    private int courseTypeCode;

    /**
     * Gson fills this from the JSON key startTimeStr.
     */
    @SerializedName("startTimeStr")
    private String courseSignStartTimeTip;

    // 0，老生提交，1，新生提交
    public int joinType;

    public long jointId;
    
    public long userId;

    // 原价，分期班级取班级价格
    public String getOriginalMoney() {
        // Formats classPrice for an instalment class and originalMoney otherwise, rounded
        // half-even to a whole number. For example, 1280.50 gives "¥1280" and 1281.50 gives
        // "¥1282".
        String showOriginalMoney = "¥" + new DecimalFormat("#").format(isPart ? classPrice : originalMoney);
        // If the formatted number is empty, only "¥" remains, and that is replaced by "¥0".
        return showOriginalMoney.equals("¥") ? "¥0" : showOriginalMoney;
    }

    public void setOriginalMoney(BigDecimal originalMoney) {
        this.originalMoney = originalMoney;
    }

    public String getClassPartPrice() {
        // Same rounding without the ¥ prefix; for example, 333.33 gives "333".
        String price = "" + new DecimalFormat("#").format(classPartPrice);
        return price.equals("") ? "0" : price;
    }

    public void setClassPartPrice(BigDecimal classPartPrice) {
        this.classPartPrice = classPartPrice;
    }

    public long getCartId() {
        return cartId;
    }

    public String getStartAndEndTime() {
        // Joins the two raw strings with a dash, such as "08:00-10:00"; a null endpoint appears as
        // the text "null".
        return startTime + "-" + endTime;
    }

    // 结束时间
    public String endTime;

    public String getSchoolName() {
        return campusName;
    }

    public String getTitle() {
        return className;
    }

    public String getSubject() {
        return subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherIconUrl() {
        return headPic;
    }

    public String getCourseSignStartTimeTip() {
        return courseSignStartTimeTip;
    }

    public void setCourseSignStartTimeTip(String courseSignStartTimeTip) {
        this.courseSignStartTimeTip = courseSignStartTimeTip;
    }

    /**
     * 原价 第一次支付时的总价
     */
    public String getOldPrice() {
        String price = "¥" + new DecimalFormat("#").format(classPrice);
        // classStatus 3, the status invalidReason labels as finished, always shows ¥0 whatever
        // classPrice holds.
        if (classStatus == 3) {
            return "¥0";
        } else {
            return price.equals("¥") ? "¥0" : price;
        }
    }

    /**
     * 现价 总价-优惠券金额
     */
    public String getNowPrice() {
        // intValue truncates each amount toward zero before subtracting, and a negative result is
        // clamped to 0. For example, 300.80 minus 50.90 becomes 300 − 50, giving "250"; a discount
        // of 400 on a price of 300 gives "0".
        int nowPrice = classPrice.intValue() - discountAmount.intValue();
        String price = "" + new DecimalFormat("#").format(nowPrice < 0 ? 0 : nowPrice);
        if (classStatus == 3) {
            return "0";
        } else {
            return price.equals("") ? "0" : price;
        }
    }

    // 时间
    public String getTime() {
        // Week name and time name are separated by two spaces.
        return weekName + "  " + classTimeName;
    }

    // 是否 选中
    public boolean isChoose() {
        // Only cartStatus 1 counts as selected; every other code reads as unselected.
        return cartStatus == 1;
    }

    // 是否有效
    public boolean isValid() {
        // Only flagStatus 1 is valid; 2 and any other value count as invalid.
        return flagStatus == 1;
    }

    // 无效的理由
   public String invalidReason(){
        String reason = "";
        // Keyed on classStatus, not flagStatus: 0, 2, 3 and 6 get a label, and every other status,
        // including 1, returns an empty string.
        switch (classStatus){
            case 0:
                reason ="待上架";
                break;
            case 2:
                reason = "已下架";
                break;
            case 3:
                reason = "已结课";
                break;
            case 6:
                reason = "已满班";
                break;
            default:
                break;
        }
       return reason;
   }


    // 设置选中状态
    public void setChoose(boolean cartStatus){
        // Writes 1 or 0, the codes isChoose reads back.
        this.cartStatus = cartStatus?1:0;
    }
    // 课程价格
    public BigDecimal getPrice() {
        return classPrice;
    }

    public String getLimitPrice() {
        // Truncates classPrice toward zero and clamps negatives to 0; for example, 99.9 gives
        // "99". Unlike getOldPrice, it ignores classStatus.
        int aa = classPrice.intValue();
        String price = "" + new DecimalFormat("#").format(aa < 0 ? 0 : aa);
        return price.equals("") ? "0" : price;
    }

    public long getClassId() {
        return classId;
    }
    public long getStduentId(){
        return studentId;
    }
    public String getStudentName(){
        return studentName;
    }
    /**
     * 课程类型的获取
     * @return 课程类型
     */
    public CourseType getCourseType() {
        // Only courseSeries 3 with courseTypeCode 4 gives CHAIR_COURSE. Series 3 with any other
        // code gives ONLINE_COURSE, and any other series gives FACE_COURSE.
        if (courseSeries != 3) {
            return CourseType.FACE_COURSE;
        }
        if (courseTypeCode != 4) {
            return CourseType.ONLINE_COURSE;
        }
        return CourseType.CHAIR_COURSE;
    }
}
