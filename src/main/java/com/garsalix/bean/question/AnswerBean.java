/*
 * Holds one student's answer to an in-class question as a BaseData subclass; each field is mapped
 * by @SerializedName to the JSON key of the same name and reached through getters and setters.
 */
package com.garsalix.bean.question;

import com.google.gson.annotations.SerializedName;
import com.garsalix.common.base.BaseData;

public class AnswerBean extends BaseData {

    //答题场景
    @SerializedName("answerScene")
    private int answerScene;

    //老师进度时间
    @SerializedName("bstp")
    private int bstp;

    /**
     * 上课时长
     */
    @SerializedName("duration")
    private int duration;


    /**
     * 问题id
     */
    @SerializedName("problemId")
    private String problemId;

    /**
     * 选择的选项
     */
    @SerializedName("select")
    private String select;


    /**
     * Boxed Long, so an unset student id stays null instead of 0 and can be told apart from a real
     * id; unboxing it into a long while null throws NullPointerException.
     */
    @SerializedName("studentId")
    private Long studentId;


    /**
     * Room id kept as a String, unlike studentId, and passed through as given.
     */
    @SerializedName("liveRoomId")
    private String liveRoomId;


    public int getAnswerScene() {
        return answerScene;
    }

    public void setAnswerScene(int answerScene) {
        this.answerScene = answerScene;
    }

    public int getBstp() {
        return bstp;
    }

    public void setBstp(int bstp) {
        this.bstp = bstp;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getProblemId() {
        return problemId;
    }

    public void setProblemId(String problemId) {
        this.problemId = problemId;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }


    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }
}
