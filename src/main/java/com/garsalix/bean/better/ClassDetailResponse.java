/*
 * Models a class-detail reply shaped for Gson: the single value field holds a ClassDetail, whose
 * @SerializedName keys map JSON members onto private fields, and which nests lists and objects of
 * the static beans declared below. Almost every method is a plain accessor. The only derived
 * values come from the two price getters, which turn a BigDecimal into a whole-number string with
 * a ¥ prefix, and from getCourseType, which picks a CourseType from courseSeries and
 * courseTypeCode. Members without @SerializedName are matched by their Java field name under
 * Gson's default naming policy, so renaming such a field changes which JSON key fills it.
 */
package com.garsalix.bean.better;

import com.google.gson.annotations.SerializedName;
import com.garsalix.bean.my.CourseType;
import com.garsalix.common.base.BaseData;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class ClassDetailResponse extends BaseData {

    /**
     * Stays null when the reply has no value key, so callers must check it before reaching into
     * the detail.
     */
    @SerializedName("value")
    public ClassDetail value;

    /**
     * A non-static inner class, unlike the nested beans below, so building one by hand needs an
     * enclosing instance, as in outer.new ClassDetail().
     */
    public class ClassDetail {

        /**
         * Uses the same TeacherIntroListBean shape as teacherIntroList; it is null, not empty,
         * when the key is absent.
         */
        @SerializedName("assistantTeacherIntroList")
        private List<TeacherIntroListBean> assistantTeacherIntroList;

        /**
         * Returns the stored list itself, so a caller that edits it changes this detail's state.
         */
        public List<TeacherIntroListBean> getAssistantTeacherIntroList() {
            return assistantTeacherIntroList;
        }

        public void setAssistantTeacherIntroList(List<TeacherIntroListBean> assistantTeacherIntroList) {
            this.assistantTeacherIntroList = assistantTeacherIntroList;
        }

        @SerializedName("address")
        private String address;
        @SerializedName("campusName")
        private String campusName;
        @SerializedName("className")
        private String className;
        /**
         * BigDecimal keeps exact decimal amounts; unlike the int fields, which fall back to 0, a
         * missing price stays null.
         */
        @SerializedName("classPrice")
        private BigDecimal classPrice;
        /**
         * Only stored and returned here; no code in this class reads classStatus to decide
         * anything.
         */
        @SerializedName("classStatus")
        private int classStatus;
        @SerializedName("content")
        private String content;
        @SerializedName("courseCount")
        private int courseCount;
        @SerializedName("courseList")
        private List<CourseListBean> courseList;
        @SerializedName("courseSeries")
        private int courseSeries;
        @SerializedName("courseSeriesName")
        private String courseSeriesName;
        @SerializedName("courseTypeName")
        private String courseTypeName;
        @SerializedName("continueTimeEnd")
        private String continueTimeEnd;
        @SerializedName("continueTimeStart")
        private String continueTimeStart;
        @SerializedName("endTime")
        private String endTime;
        @SerializedName("entryFee")
        private BigDecimal entryFee;
        /**
         * Declared long, while LimitTimeClassBean and TeacherIntroListBean use int for their ids.
         */
        @SerializedName("gradeId")
        private long gradeId;
        @SerializedName("gradeName")
        private String gradeName;
        @SerializedName("headPic")
        private String headPic;
        @SerializedName("id")
        private long id;
        /**
         * Latitude and longitude fall back to 0.0 when missing, so an absent position cannot be
         * told apart from a real point at 0,0.
         */
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("nowDate")
        private String nowDate;
        @SerializedName("longitude")
        private double longitude;
        /**
         * nowDate and nowTimestamp are separate keys; nothing here checks that they describe the
         * same moment.
         */
        @SerializedName("nowTimestamp")
        private long nowTimestamp;
        @SerializedName("occupation")
        private int occupation;
        @SerializedName("phone")
        private String phone;
        @SerializedName("sectionName")
        private String sectionName;
        @SerializedName("seasonName")
        private String seasonName;
        @SerializedName("startTime")
        private String startTime;
        /**
         * The key is named explicitly because the accessors are isBuildingClass and
         * setBuildingClass; a field and a method may share a name since Java keeps them in
         * separate namespaces.
         */
        @SerializedName("isBuildingClass")
        private boolean isBuildingClass;
        @SerializedName("numLimit")
        private int numLimit;
        @SerializedName("schoolFee")
        private BigDecimal schoolFee;
        @SerializedName("schoolName")
        private String schoolName;
        @SerializedName("subjectName")
        private String subjectName;
        /**
         * A long here but an int in TeacherIntroListBean; comparing the two widens the int, so
         * equal ids still match.
         */
        @SerializedName("teacherId")
        private long teacherId;
        @SerializedName("teacherName")
        private String teacherName;
        @SerializedName("tuitionFee")
        private BigDecimal tuitionFee;
        @SerializedName("weekName")
        private String weekName;
        @SerializedName("yearName")
        private String yearName;

        @SerializedName("classDateStartTime")
        private String classDateStartTime;
        @SerializedName("classDateEndTime")
        private String classDateEndTime;
        @SerializedName("classPartPrice")
        private BigDecimal classPartPrice;
        @SerializedName("classTimeName")
        private String classTimeName;
        /**
         * Public and without accessors, unlike the other fields; it is a boolean, separate from
         * the String validWarn.
         */
        @SerializedName("warn")
        public boolean warn;

        /**
         * These accessors sit above their field; declaration order has no effect on how Gson fills
         * the class.
         */
        public boolean isShareStatus() {
            return shareStatus;
        }

        public void setShareStatus(boolean shareStatus) {
            this.shareStatus = shareStatus;
        }

        @SerializedName("shareStatus")
        private boolean shareStatus;
        @SerializedName("shareImgUrl")
        private String shareImgUrl;
        @SerializedName("shareUrl")
        private String shareUrl;

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        /**
         * attentionId and cartSum default to 0 when the reply omits them, which the getters cannot
         * distinguish from a real zero.
         */
        @SerializedName("attentionId")
        private long attentionId;
        @SerializedName("cartSum")
        private int cartSum;
        @SerializedName("serverTime")
        private String serverTime;

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public long getAttentionId() {
            return attentionId;
        }

        public void setAttentionId(long attentionId) {
            this.attentionId = attentionId;
        }

        public int getCartSum() {
            return cartSum;
        }

        public void setCartSum(int cartSum) {
            this.cartSum = cartSum;
        }

        public long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }

        public String getClassDateStartTime() {
            return classDateStartTime;
        }

        public void setClassDateStartTime(String classDateStartTime) {
            this.classDateStartTime = classDateStartTime;
        }

        public String getClassDateEndTime() {
            return classDateEndTime;
        }

        public void setClassDateEndTime(String classDateEndTime) {
            this.classDateEndTime = classDateEndTime;
        }

        public BigDecimal getClassPartPrice() {
            return classPartPrice;
        }

        public void setClassPartPrice(BigDecimal classPartPrice) {
            this.classPartPrice = classPartPrice;
        }

        public String getClassTimeName() {
            return classTimeName;
        }

        public void setClassTimeName(String classTimeName) {
            this.classTimeName = classTimeName;
        }

        private int showStatus;

        public int getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        /**
         * Filled from the key "payAllClassPrice" by field name; it is only read back as formatted
         * text through getPayAllClassPrice, never as a BigDecimal.
         */
        private BigDecimal payAllClassPrice;

        /**
         * The "#" pattern has no fraction digits or grouping and uses DecimalFormat's default
         * HALF_EVEN rounding: 1999.00 gives "¥1999", 1299.5 gives "¥1300", 1298.5 gives "¥1298"
         * and 12345 gives "¥12345". A null price adds nothing after the sign, which the next line
         * turns into "¥0". A new DecimalFormat is built on each call, so no formatter state is
         * shared between calls.
         */
        public String getPayAllClassPrice() {
            String result = "\u00a5" + (payAllClassPrice == null ? "" : new DecimalFormat("#").format(payAllClassPrice));
            // Replaces a bare currency sign with "¥0", so a missing price still reads as a number.
            return result.equals("\u00a5") ? "\u00a50" : result;
        }

        public void setPayAllClassPrice(BigDecimal payAllClassPrice) {
            this.payAllClassPrice = payAllClassPrice;
        }

        /**
         * Same formatting as getPayAllClassPrice, applied to the field declared below: 450.5
         * rounds half-even to "¥450", and null yields "¥0".
         */
        public String getPartPayClassPrice() {
            String result = "\u00a5" + (partPayClassPrice == null ? "" : new DecimalFormat("#").format(partPayClassPrice));
            return result.equals("\u00a5") ? "\u00a50" : result;
        }

        public void setPartPayClassPrice(BigDecimal partPayClassPrice) {
            this.partPayClassPrice = partPayClassPrice;
        }

        private BigDecimal partPayClassPrice;
        private String validWarn;

        public String getValidWarn() {
            return validWarn;
        }

        public void setValidWarn(String validWarn) {
            this.validWarn = validWarn;
        }

        /**
         * Has no annotation and no accessor; it is read only by getCourseType and filled from the
         * key "courseTypeCode" by field name.
         */
        private int courseTypeCode;


        /**
         * Only courseSeries 3 looks at courseTypeCode: series 3 with code 4 gives CHAIR_COURSE,
         * series 3 with code 2 gives ONLINE_COURSE, and series 1 gives FACE_COURSE whatever the
         * code. A missing courseSeries defaults to 0 and so also gives FACE_COURSE. The top-level
         * CourseListBean.getCourseType uses the same mapping, so the two must change together.
         */
        public CourseType getCourseType() {
            if (courseSeries != 3) {
                return CourseType.FACE_COURSE;
            } else {
                if (courseTypeCode != 4) {
                    return CourseType.ONLINE_COURSE;
                } else {
                    return CourseType.CHAIR_COURSE;
                }

            }
        }

        public String getCourseSeriesName() {
            return courseSeriesName;
        }

        public void setCourseSeriesName(String courseSeriesName) {
            this.courseSeriesName = courseSeriesName;
        }

        /**
         * Null, not an empty list, when the reply carries no tagList key.
         */
        @SerializedName("tagList")
        private List<String> tagList;

        public List<String> getTagList() {
            return tagList;
        }

        public void setTagList(List<String> tagList) {
            this.tagList = tagList;
        }

        public int getCourseSeries() {
            return courseSeries;
        }

        public void setCourseSeries(int courseSeries) {
            this.courseSeries = courseSeries;
        }

        /**
         * “密码共享提示”
         */
        @SerializedName("passwordSharingRemark")
        private String passwordSharingRemark;

        public String getPasswordSharingRemark() {
            return passwordSharingRemark;
        }

        public void setPasswordSharingRemark(String passwordSharingRemark) {
            this.passwordSharingRemark = passwordSharingRemark;
        }

        /**
         * ClassDetail and each nested CourseListBean carry their own playType; nothing here keeps
         * the two in step.
         */
        @SerializedName("playType")
        private int playType;

        public int getPlayType() {
            return playType;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        /**
         * Each entry is a JointEnrollBean, whose fields are all matched by Java field name.
         */
        @SerializedName("jointEnrollList")
        private List<JointEnrollBean> jointEnrollList;

        public List<JointEnrollBean> getJointEnrollList() {
            return jointEnrollList;
        }

        public void setJointEnrollList(List<JointEnrollBean> jointEnrollList) {
            this.jointEnrollList = jointEnrollList;
        }

        /**
         * These two fields have getters but no setters, so only reflective deserialization ever
         * sets them.
         */
        @SerializedName("teacherVideoCover")
        private String teacherVideoCover;
        @SerializedName("teacherVideoOssUrl")
        private String teacherVideoOssUrl;

        public String getTeacherVideoCover() {
            return teacherVideoCover;
        }

        public String getTeacherVideoOssUrl() {
            return teacherVideoOssUrl;
        }

        public String getContinueTimeStart() {
            return continueTimeStart;
        }

        public void setContinueTimeStart(String continueTimeStart) {
            this.continueTimeStart = continueTimeStart;
        }

        public String getContinueTimeEnd() {
            return continueTimeEnd;
        }

        public void setContinueTimeEnd(String continueTimeEnd) {
            this.continueTimeEnd = continueTimeEnd;
        }

        public int getNumLimit() {
            return numLimit;
        }

        public void setNumLimit(int numLimit) {
            this.numLimit = numLimit;
        }

        public int getOccupation() {
            return occupation;
        }

        public void setOccupation(int occupation) {
            this.occupation = occupation;
        }

        public int getClassStatus() {
            return classStatus;
        }

        public void setClassStatus(int classStatus) {
            this.classStatus = classStatus;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(int courseCount) {
            this.courseCount = courseCount;
        }


        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getCampusName() {
            return campusName;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public BigDecimal getClassPrice() {
            return classPrice;
        }

        public void setClassPrice(BigDecimal classPrice) {
            this.classPrice = classPrice;
        }

        public BigDecimal getTuitionFee() {
            return tuitionFee;
        }

        public void setTuitionFee(BigDecimal tuitionFee) {
            this.tuitionFee = tuitionFee;
        }

        public BigDecimal getEntryFee() {
            return entryFee;
        }

        public void setEntryFee(BigDecimal entryFee) {
            this.entryFee = entryFee;
        }

        public BigDecimal getSchoolFee() {
            return schoolFee;
        }

        public void setSchoolFee(BigDecimal schoolFee) {
            this.schoolFee = schoolFee;
        }

        public String getCourseTypeName() {
            return courseTypeName;
        }

        public void setCourseTypeName(String courseTypeName) {
            this.courseTypeName = courseTypeName;
        }

        public String getYearName() {
            return yearName;
        }

        public void setYearName(String yearName) {
            this.yearName = yearName;
        }

        public String getSeasonName() {
            return seasonName;
        }

        public void setSeasonName(String seasonName) {
            this.seasonName = seasonName;
        }

        public long getGradeId() {
            return gradeId;
        }

        public void setGradeId(long gradeId) {
            this.gradeId = gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getWeekName() {
            return weekName;
        }

        public void setWeekName(String weekName) {
            this.weekName = weekName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Holds the nested ClassDetailResponse.CourseListBean, not the top-level class of the same
         * name.
         */
        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public String getNowDate() {
            return nowDate;
        }

        public void setNowDate(String nowDate) {
            this.nowDate = nowDate;
        }

        public long getNowTimestamp() {
            return nowTimestamp;
        }

        public void setNowTimestamp(long nowTimestamp) {
            this.nowTimestamp = nowTimestamp;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        /**
         * Null when the reply has no limitTimeClass object, so its prices and times must be
         * guarded before use.
         */
        public LimitTimeClassBean getLimitTimeClass() {
            return limitTimeClass;
        }

        public void setLimitTimeClass(LimitTimeClassBean limitTimeClass) {
            this.limitTimeClass = limitTimeClass;
        }

        public List<TeacherIntroListBean> getTeacherIntroList() {
            return teacherIntroList;
        }

        public void setTeacherIntroList(List<TeacherIntroListBean> teacherIntroList) {
            this.teacherIntroList = teacherIntroList;
        }

        public List<DetailPicListBean> getDetailPicList() {
            return detailPicList;
        }

        public void setDetailPicList(List<DetailPicListBean> detailPicList) {
            this.detailPicList = detailPicList;
        }

        /**
         * The key names one JSON object, read into a single LimitTimeClassBean rather than a list.
         */
        @SerializedName("limitTimeClass")
        private LimitTimeClassBean limitTimeClass;

        @SerializedName("teacherIntroList")
        private List<TeacherIntroListBean> teacherIntroList;

        /**
         * Each picture carries its own width and height alongside the URL.
         */
        @SerializedName("detailPicList")
        private List<DetailPicListBean> detailPicList;

        /**
         * This getter shares its name with the field; the setter drops the "is" prefix.
         */
        public boolean isBuildingClass() {
            return isBuildingClass;
        }

        public void setBuildingClass(boolean buildingClass) {
            isBuildingClass = buildingClass;
        }
    }

    /**
     * Static, so Gson can create it without an enclosing instance; its start and end times are
     * long values, while ClassDetail keeps startTime and endTime as strings under the same key
     * names in a different JSON object.
     */
    public static class LimitTimeClassBean {
        @SerializedName("classId")
        private int classId;
        @SerializedName("endTime")
        private long endTime;
        @SerializedName("limitTimeId")
        private int limitTimeId;
        /**
         * Both limited-time amounts are BigDecimal and stay null when their keys are absent.
         */
        @SerializedName("limitTimePrice")
        private BigDecimal limitTimePrice;
        @SerializedName("limitTimeTuitionFee")
        private BigDecimal limitTimeTuitionFee;
        @SerializedName("startTime")
        private long startTime;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int getLimitTimeId() {
            return limitTimeId;
        }

        public void setLimitTimeId(int limitTimeId) {
            this.limitTimeId = limitTimeId;
        }

        public BigDecimal getLimitTimeTuitionFee() {
            return limitTimeTuitionFee;
        }

        public void setLimitTimeTuitionFee(BigDecimal limitTimeTuitionFee) {
            this.limitTimeTuitionFee = limitTimeTuitionFee;
        }

        public BigDecimal getLimitTimePrice() {
            return limitTimePrice;
        }

        public void setLimitTimePrice(BigDecimal limitTimePrice) {
            this.limitTimePrice = limitTimePrice;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Shared by teacherIntroList and assistantTeacherIntroList; a missing master key leaves it at
     * 0.
     */
    public static class TeacherIntroListBean {
        @SerializedName("headPic")
        private String headPic;
        @SerializedName("introduction")
        private String introduction;
        @SerializedName("master")
        private int master;
        @SerializedName("teacherId")
        private int teacherId;
        @SerializedName("teacherName")
        private String teacherName;

        public int getMaster() {
            return master;
        }

        public void setMaster(int master) {
            this.master = master;
        }

        public int getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(int teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }

    /**
     * Within this file the simple name CourseListBean resolves to this nested class, which shadows
     * the top-level CourseListBean of the same package, so outside code must write
     * ClassDetailResponse.CourseListBean to reach it.
     */
    public static class CourseListBean {
        @SerializedName("classCourseStatus")
        private int classCourseStatus;
        @SerializedName("classDate")
        private String classDate;
        @SerializedName("classEndTime")
        private String classEndTime;
        @SerializedName("classStartTime")
        private String classStartTime;
        @SerializedName("dateEndTime")
        private String dateEndTime;
        @SerializedName("dateStartTime")
        private String dateStartTime;
        /**
         * An int that falls back to 0 when the key is missing.
         */
        @SerializedName("number")
        private int number;
        @SerializedName("teacherName")
        private String teacherName;
        @SerializedName("weekName")
        private String weekName;
        /**
         * Stored as its own key; no code here builds it from classStartTime and classEndTime.
         */
        @SerializedName("courseTimeStr")
        private String courseTimeStr;

        public int getPlayType() {
            return playType;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        /**
         * Declared below its accessors; Gson maps it by the annotation regardless of position.
         */
        @SerializedName("playType")
        private int playType;

        public int getClassCourseStatus() {
            return classCourseStatus;
        }

        public void setClassCourseStatus(int classCourseStatus) {
            this.classCourseStatus = classCourseStatus;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getClassDate() {
            return classDate;
        }

        public void setClassDate(String classDate) {
            this.classDate = classDate;
        }

        public String getClassStartTime() {
            return classStartTime;
        }

        public void setClassStartTime(String classStartTime) {
            this.classStartTime = classStartTime;
        }

        public String getClassEndTime() {
            return classEndTime;
        }

        public void setClassEndTime(String classEndTime) {
            this.classEndTime = classEndTime;
        }

        public String getDateStartTime() {
            return dateStartTime;
        }

        public void setDateStartTime(String dateStartTime) {
            this.dateStartTime = dateStartTime;
        }

        public String getDateEndTime() {
            return dateEndTime;
        }

        public void setDateEndTime(String dateEndTime) {
            this.dateEndTime = dateEndTime;
        }

        public String getWeekName() {
            return weekName;
        }

        public void setWeekName(String weekName) {
            this.weekName = weekName;
        }

        public String getCourseTimeStr() {
            return courseTimeStr;
        }

        public void setCourseTimeStr(String courseTimeStr) {
            this.courseTimeStr = courseTimeStr;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }

    /**
     * Width and height default to 0 when missing, so any aspect ratio taken from them must handle
     * a zero divisor.
     */
    public static class DetailPicListBean {
        @SerializedName("height")
        private int height;
        @SerializedName("url")
        private String url;
        @SerializedName("width")
        private int width;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    public static class JointEnrollBean {

        private int activityId;
        /**
         * Start and end exist both as strings here and as longs below; they are set independently,
         * with no conversion between them.
         */
        private String startTime;
        private String endTime;
        private int activityType;
        private int mainSubjectId;
        private String activityTypeName;
        private int sceneType;
        private String ruleDescribe;
        /**
         * Typed as Object, so Gson's default handling yields a Double for a JSON number, a String,
         * a LinkedTreeMap for an object, an ArrayList for an array, or null, and callers must
         * check the runtime type before use.
         */
        private Object subjectAmount;

        private int discountType;
        /**
         * An int, so the JSON value must be a whole number; a fractional discount such as 1.5
         * makes Gson reject the reply, while jointEnrollPrice as a BigDecimal keeps fractions.
         */
        private int discountAmount;
        private BigDecimal jointEnrollPrice;
        private long startTimeLong;
        private long endTimeLong;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public long getStartTimeLong() {
            return startTimeLong;
        }

        public void setStartTimeLong(long startTimeLong) {
            this.startTimeLong = startTimeLong;
        }

        public long getEndTimeLong() {
            return endTimeLong;
        }

        public void setEndTimeLong(long endTimeLong) {
            this.endTimeLong = endTimeLong;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public int getMainSubjectId() {
            return mainSubjectId;
        }

        public void setMainSubjectId(int mainSubjectId) {
            this.mainSubjectId = mainSubjectId;
        }

        public String getActivityTypeName() {
            return activityTypeName;
        }

        public void setActivityTypeName(String activityTypeName) {
            this.activityTypeName = activityTypeName;
        }

        public int getSceneType() {
            return sceneType;
        }

        public void setSceneType(int sceneType) {
            this.sceneType = sceneType;
        }

        public String getRuleDescribe() {
            return ruleDescribe;
        }

        public void setRuleDescribe(String ruleDescribe) {
            this.ruleDescribe = ruleDescribe;
        }

        public Object getSubjectAmount() {
            return subjectAmount;
        }

        public void setSubjectAmount(Object subjectAmount) {
            this.subjectAmount = subjectAmount;
        }

        public int getDiscountType() {
            return discountType;
        }

        public void setDiscountType(int discountType) {
            this.discountType = discountType;
        }

        public int getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(int discountAmount) {
            this.discountAmount = discountAmount;
        }

        public BigDecimal getJointEnrollPrice() {
            return jointEnrollPrice;
        }

        public void setJointEnrollPrice(BigDecimal jointEnrollPrice) {
            this.jointEnrollPrice = jointEnrollPrice;
        }
    }
}
