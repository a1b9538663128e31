/*
 * Sends analytics events for the class detail page through one shared instance, forwarding each
 * event name and JSON property object to EventTracker.track in trackEvent. Five report methods
 * build the same nine properties (referrer page, class fields, two prices and teacher fields) and
 * differ only in event name. The share and route reports send fixed page text instead. The
 * SOURCE_PAGE constants and the PreviousPage annotation list the allowed referrer-page strings. If
 * a JSONException occurs while building the properties, its stack trace is printed and no event is
 * tracked.
 */
package com.garsalix.better.report;

import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.garsalix.analytics.EventTracker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级详情页的数据上报
 */
public class ClassDetailSensorReport {

    /**
     * Created eagerly when the class loads. The private constructor keeps getInstance as the only
     * way to obtain an instance.
     */
    private static final ClassDetailSensorReport INSTANCE = new ClassDetailSensorReport();

    public static final String SOURCE_PAGE_1 = "首页";
    public static final String SOURCE_PAGE_2 = "选课列表页";
    public static final String SOURCE_PAGE_3 = "购课单";
    public static final String SOURCE_PAGE_4 = "续报";
    public static final String SOURCE_PAGE_5 = "调课";
    public static final String SOURCE_PAGE_6 = "转班";
    public static final String SOURCE_PAGE_7 = "我的关注";
    public static final String SOURCE_PAGE_8 = "我的班级";
    public static final String SOURCE_PAGE_9 = "教师详情";

    public static ClassDetailSensorReport getInstance() {
        return INSTANCE;
    }

    private ClassDetailSensorReport() {

    }

    /**
     * Has source retention, so it exists only for compile-time and lint checks of String values
     * where it is applied. It lists exactly the nine SOURCE_PAGE constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({ClassDetailSensorReport.SOURCE_PAGE_1, ClassDetailSensorReport.SOURCE_PAGE_2, ClassDetailSensorReport.SOURCE_PAGE_3,
            ClassDetailSensorReport.SOURCE_PAGE_4, ClassDetailSensorReport.SOURCE_PAGE_5, ClassDetailSensorReport.SOURCE_PAGE_6,
            ClassDetailSensorReport.SOURCE_PAGE_7, ClassDetailSensorReport.SOURCE_PAGE_8, ClassDetailSensorReport.SOURCE_PAGE_9})
    public @interface PreviousPage{}


    /**
     * 检查课程详情"查看"数据上报
     */
    public void reportViewCourseDetail(String referrerPage, String classId,
                                       String classGrade, String classSubject,
                                       String classTitle, float classPrice,
                                       float classDiscountPrice,
                                       String teacherId, String teacherName) {

        // A JSONException thrown by any put skips trackEvent entirely. For example, a NaN or
        // infinite classPrice makes JSONObject.put reject the double, so the stack trace prints
        // and no viewCourseDetail event is sent.
        try{
            JSONObject jsonObject = new JSONObject();
            // In org.json, putting a null value removes the key, so a null referrerPage or other
            // String argument is left out of the event rather than sent as null.
            jsonObject.put("referrer_page",referrerPage);
            jsonObject.put("class_id",classId);
            jsonObject.put("class_grade",classGrade);
            jsonObject.put("class_subject",classSubject);
            jsonObject.put("class_title",classTitle);


            // Each float is widened to double for JSONObject.put, so it keeps its float rounding;
            // 0.1f, for example, is stored as roughly 0.10000000149.
            jsonObject.put("class_price",classPrice);
            jsonObject.put("class_discount_price",classDiscountPrice);


            jsonObject.put("teacher_id",teacherId);
            jsonObject.put("teacher_name",teacherName);

            trackEvent("viewCourseDetail", jsonObject);

        }catch (JSONException e){
            e.printStackTrace();
        }


    }

    /**
     * 检查课程详情"立即购买"数据上报
     */
    public void reportBuyCourse(String referrerPage, String classId, String classGrade,
                                String classSubject, String classTitle, float classPrice,
                                float classDiscountPrice, String teacherId, String teacherName) {

        // Builds the same nine keys as reportViewCourseDetail under the event name buyCourse, with
        // the same exception handling.
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("referrer_page",referrerPage);
            jsonObject.put("class_id",classId);
            jsonObject.put("class_grade",classGrade);
            jsonObject.put("class_subject",classSubject);
            jsonObject.put("class_title",classTitle);


            jsonObject.put("class_price",classPrice);
            jsonObject.put("class_discount_price",classDiscountPrice);


            jsonObject.put("teacher_id",teacherId);
            jsonObject.put("teacher_name",teacherName);

            trackEvent("buyCourse", jsonObject);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 检查课程详情"加入购课单"数据上报
     */
    public void reportAddToCart(String referrerPage, String classId, String classGrade,
                                String classSubject, String classTitle, float classPrice,
                                float classDiscountPrice, String teacherId, String teacherName) {

        // Builds the same nine keys as the other class reports, sent as addToCart.
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("referrer_page",referrerPage);
            jsonObject.put("class_id",classId);
            jsonObject.put("class_grade",classGrade);
            jsonObject.put("class_subject",classSubject);
            jsonObject.put("class_title",classTitle);


            jsonObject.put("class_price",classPrice);
            jsonObject.put("class_discount_price",classDiscountPrice);


            jsonObject.put("teacher_id",teacherId);
            jsonObject.put("teacher_name",teacherName);

            trackEvent("addToCart", jsonObject);

        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * 检查课程详情"关注班级"数据上报
     */
    public void reportFollowCourse(String referrerPage, String classId,
                                   String classGrade, String classSubject,
                                   String classTitle, float classPrice,
                                   float classDiscountPrice,
                                   String teacherId, String teacherName) {


        // Builds the same nine keys, sent as followCourse.
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("referrer_page",referrerPage);
            jsonObject.put("class_id",classId);
            jsonObject.put("class_grade",classGrade);
            jsonObject.put("class_subject",classSubject);
            jsonObject.put("class_title",classTitle);


            jsonObject.put("class_price",classPrice);
            jsonObject.put("class_discount_price",classDiscountPrice);


            jsonObject.put("teacher_id",teacherId);
            jsonObject.put("teacher_name",teacherName);

            trackEvent("followCourse", jsonObject);

        }catch (JSONException e){
            e.printStackTrace();
        }


    }

    /**
     * 检查课程详情"取消关注班级"数据上报
     */
    public void reportCancelFollowCourse(String referrerPage, String classId,
                                         String classGrade, String classSubject,
                                         String classTitle, float classPrice,
                                         float classDiscountPrice,
                                         String teacherId, String teacherName) {

        // Builds the same nine keys, sent as cancelFollowCourse.
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("referrer_page",referrerPage);
            jsonObject.put("class_id",classId);
            jsonObject.put("class_grade",classGrade);
            jsonObject.put("class_subject",classSubject);
            jsonObject.put("class_title",classTitle);


            jsonObject.put("class_price",classPrice);
            jsonObject.put("class_discount_price",classDiscountPrice);


            jsonObject.put("teacher_id",teacherId);
            jsonObject.put("teacher_name",teacherName);

            trackEvent("cancelFollowCourse", jsonObject);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
    * 点击分享按钮成功数据上报
    *
    * @param isSuccess 为null时按true上报
    */
    public void reportShareSuccess(@Nullable Boolean isSuccess){

        try{
            //未传值时默认为true
            if(null == isSuccess){
                // Autoboxing stores Boolean.TRUE, so the event always carries a true or false
                // value and never omits the key.
                isSuccess = true;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("share_page","班级详情");
            jsonObject.put("is_share_success",isSuccess);

            trackEvent("shareClickSuccess", jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * 查看路线上报
     *
     */
    public void reportViewRoute(){

        try{
            JSONObject jsonObject = new JSONObject();
            // The referrer page is a fixed string here, not one of the SOURCE_PAGE constants.
            jsonObject.put("referrer_page","班级详情");

            trackEvent("viewRoute", jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
    /**
     * 数据上报
     */
    private void trackEvent(String eventName, JSONObject typeProperties) {
        
        // Every report method ends here, and the JSON object is handed over as built, with no
        // further change in this class.
        EventTracker.track(eventName, typeProperties);
    }

}
