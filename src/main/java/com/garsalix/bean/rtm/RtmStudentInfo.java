/*
 * Describes a student in the real-time messaging session, with JSON-mapped profile and device
 * fields plus a local openAudio flag, and shortens long names for display.
 */
package com.garsalix.bean.rtm;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class RtmStudentInfo {

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("unifiedId")
    public String unifiedId;

    @SerializedName("le_id")
    public String le_id;



    @SerializedName("name")
    public String name;

    @SerializedName("deviceType")
    public int deviceType;

    @SerializedName("signal")
    public int signal;

    public boolean openAudio;

    @Override
    public String toString(){
        return "RtmStudentInfo{" +
                "avatar='" + avatar+'\'' +
                ", unifiedId='" + unifiedId +'\'' +
                ", le_id='" + le_id +'\'' +
                ", name='" + name +'\'' +
                ", deviceType=" + deviceType+
                ", signal=" + signal+
                '}';
    }

    public String getName() {
        // Names longer than 7 characters keep their first 7 followed by an ellipsis, so ABCDEFGHIJ
        // becomes ABCDEFG...; a 7-character name, an empty string or null is returned unchanged.
        if(!TextUtils.isEmpty(name) && name.length() > 7){
            return name.substring(0,7)+"...";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
