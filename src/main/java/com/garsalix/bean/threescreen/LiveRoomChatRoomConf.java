/*
 * Holds a chat room token, user id and chat room id as strings, which Gson maps from JSON keys of
 * the same names. It can be passed between Android components as a Parcelable or as a
 * Serializable. CREATOR rebuilds instances from a Parcel through the Parcel constructor.
 */
package com.garsalix.bean.threescreen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveRoomChatRoomConf implements Parcelable, Serializable {

    @SerializedName("token")
    private String token;//是	聊天室token,字符串	token
    @SerializedName("userId")
    private String userId;//	是	用户userId,字符串	userId
    @SerializedName("chatRoomId")
    private String chatRoomId;//是	用户chatRoomId,字符串	chatRoomId


    /**
     * Reads token, userId and then chatRoomId, the exact order writeToParcel writes them. Adding
     * or reordering a field in one place but not the other corrupts the values read back.
     */
    protected LiveRoomChatRoomConf(Parcel in) {
        token = in.readString();
        userId = in.readString();
        chatRoomId = in.readString();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(userId);
        dest.writeString(chatRoomId);
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<LiveRoomChatRoomConf> CREATOR = new Parcelable.Creator<LiveRoomChatRoomConf>() {
        @Override
        public LiveRoomChatRoomConf createFromParcel(Parcel in) {
            return new LiveRoomChatRoomConf(in);
        }

        @Override
        public LiveRoomChatRoomConf[] newArray(int size) {
            return new LiveRoomChatRoomConf[size];
        }
    };

    private static final long serialVersionUID = -5597798471052454296L;
}
