/*
 * Holds one screenshot attached to a note detail. It combines server fields, read and written by
 * Gson under the names given in @SerializedName, with local-only fields such as file paths and the
 * creation time. Instances come from the nested Builder, from the all-arguments constructor, or
 * from a Parcel. The Builder forwards to that constructor, and writeToParcel and the Parcel
 * constructor share one fixed field order. clone gives a field-for-field copy.
 */
package com.garsalix.bean.errorbook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * desc: 笔记详情页截图数据类
 */
public class ScreenShotInNoteDetail implements Parcelable, Cloneable {
    private String csid; //根作业id
    // 笔记信息
    /**
     * 课次Id
     */
    @Expose
    @SerializedName("topicId")
    private String topicId;
    /**
     * 截图内容id
     */
    @Expose
    @SerializedName("shotId")
    private String shotId;

    /**
     * 图片地址
     */
    @Expose
    @SerializedName("imageUrl")
    private String imgUrl;

    /**
     * 缩略图地址
     */
    @Expose
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;

    /**
     * 图片所在坐标
     */
    @Expose
    @SerializedName("shotIndex")
    private String imgIndex;

    /**
     * 图片本地地址
     */
    private String localPath;

    /**
     * 压缩后图片本地地址
     */
    private String localCompressedPath;

    /**
     * 是否来自重点
     */
    private boolean isPoint;

    /**
     * 创建时间
     */
    private long createDate;

    private String description;

    /**
     * Leaves every field at its default (null, false or 0) for Gson or for filling through
     * setters.
     */
    public ScreenShotInNoteDetail() {

    }

    /**
     * The parameter order differs from the field declaration order: topicId comes before csid, and
     * localPath, localCompressedPath and description come after createDate. Builder.build passes
     * its arguments by position in this order, so reordering parameters would silently swap
     * values, since most of them are Strings.
     */
    public ScreenShotInNoteDetail(String topicId, String csid, String shotId, String imgUrl, String thumbnailUrl, String imgIndex, boolean isPoint, long createDate, String localPath, String localCompressedPath, String description) {
        this.topicId = topicId;
        this.csid = csid;
        this.shotId = shotId;
        this.imgUrl = imgUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.imgIndex = imgIndex;
        this.isPoint = isPoint;
        this.createDate = createDate;
        this.localPath = localPath;
        this.localCompressedPath = localCompressedPath;
        this.description = description;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field added or moved must
     * change both methods together, or later reads pick up the wrong values.
     */
    protected ScreenShotInNoteDetail(Parcel in) {
        topicId = in.readString();
        csid = in.readString();
        shotId = in.readString();
        imgUrl = in.readString();
        thumbnailUrl = in.readString();
        imgIndex = in.readString();
        // The boolean travels as one byte: writeToParcel stores 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        isPoint = in.readByte() != 0;
        createDate = in.readLong();
        localPath = in.readString();
        localCompressedPath = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(csid);
        dest.writeString(shotId);
        dest.writeString(imgUrl);
        dest.writeString(thumbnailUrl);
        dest.writeString(imgIndex);
        dest.writeByte((byte) (isPoint ? 1 : 0));
        dest.writeLong(createDate);
        dest.writeString(localPath);
        dest.writeString(localCompressedPath);
        dest.writeString(description);
    }

    /**
     * Lets Android recreate instances from a Parcel through the protected constructor, and
     * allocate typed arrays for parcelled arrays.
     */
    public static final Creator<ScreenShotInNoteDetail> CREATOR = new Creator<ScreenShotInNoteDetail>() {
        @Override
        public ScreenShotInNoteDetail createFromParcel(Parcel in) {
            return new ScreenShotInNoteDetail(in);
        }

        @Override
        public ScreenShotInNoteDetail[] newArray(int size) {
            return new ScreenShotInNoteDetail[size];
        }
    };

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getShotId() {
        return shotId;
    }

    public void setShotId(String shotId) {
        this.shotId = shotId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getImgIndex() {
        return imgIndex;
    }

    public void setImgIndex(String imgIndex) {
        this.imgIndex = imgIndex;
    }

    public boolean isPoint() {
        return isPoint;
    }

    public void setPoint(boolean point) {
        isPoint = point;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getLocalCompressedPath() {
        return localCompressedPath;
    }

    public void setLocalCompressedPath(String localCompressedPath) {
        this.localCompressedPath = localCompressedPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Collects values through chained setters that each return this, then build creates the object
     * in one call. Any setter never called leaves its value at null, false or 0.
     */
    public static class Builder {
        private String csid; //根作业id
        /**
         * 课次Id
         */
        private String topicId;
        /**
         * 截图内容id
         */
        private String shotId;

        /**
         * 图片地址
         */
        private String imgUrl;

        /**
         * 缩略图地址
         */
        private String thumbnailUrl;

        /**
         * 图片所在坐标
         */
        private String imgIndex;

        /**
         * 图片本地地址
         */
        private String localPath;

        /**
         * 压缩后图片本地地址
         */
        private String localCompressedPath;

        /**
         * 是否来自重点
         */
        private boolean isPoint;

        /**
         * 创建时间
         */
        private long createDate;

        /**
         * Spelled differently from the outer description field but feeds it: setDescription stores
         * here, and build passes it as the last constructor argument.
         */
        private String descripition;

        public Builder() {

        }

        public Builder setTopicId(String topicId) {
            this.topicId = topicId;
            return this;
        }

        public Builder setCsid(String csid) {
            this.csid = csid;
            return this;
        }

        public Builder setShotId(String shotId) {
            this.shotId = shotId;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setImgIndex(String imgIndex) {
            this.imgIndex = imgIndex;
            return this;
        }

        public Builder setIsPoint(boolean isPoint) {
            this.isPoint = isPoint;
            return this;
        }

        public Builder setCreateDate(long createDate) {
            this.createDate = createDate;
            return this;
        }

        public Builder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public Builder setLocalCompressedPath(String localCompressedPath) {
            this.localCompressedPath = localCompressedPath;
            return this;
        }

        public Builder setDescription(String descripition) {
            this.descripition = descripition;
            return this;
        }

        /**
         * Each call makes a new object, so one Builder can produce several instances that share
         * the values set so far.
         */
        public ScreenShotInNoteDetail build() {
            return new ScreenShotInNoteDetail(topicId, csid, shotId, imgUrl, thumbnailUrl, imgIndex, isPoint, createDate, localPath, localCompressedPath, descripition);
        }
    }

    /**
     * Object.clone copies each field as is. The fields are Strings and primitives, so the copy and
     * the original share no mutable state. Callers must cast the returned Object.
     */
    @Override
    public Object clone() {

        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return null;

    }
}
