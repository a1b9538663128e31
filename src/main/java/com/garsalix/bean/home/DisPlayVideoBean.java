/*
 * Carries a promotional video response as a Parcelable, so it can move between Android components.
 * The outer object holds a single ValueBean, and each level writes and reads its own fields.
 * Parcelling the outer object nests the inner one through writeParcelable, so ValueBean's CREATOR
 * is what rebuilds the video data on the receiving side.
 */
package com.garsalix.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.garsalix.common.base.BaseData;

/**
 * 视频宣传实体类
 */

public class DisPlayVideoBean extends BaseData implements Parcelable {

    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, which readParcelable needs
        // in order to find ValueBean.CREATOR. A null value is written as a null marker and reads
        // back as null.
        dest.writeParcelable(this.value, flags);
    }

    public DisPlayVideoBean() {
    }

    protected DisPlayVideoBean(Parcel in) {
        // ValueBean's class loader is passed so the nested class can be resolved when the Parcel
        // is unmarshalled.
        this.value = in.readParcelable(ValueBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<DisPlayVideoBean> CREATOR = new Parcelable.Creator<DisPlayVideoBean>() {
        @Override
        public DisPlayVideoBean createFromParcel(Parcel source) {
            return new DisPlayVideoBean(source);
        }

        @Override
        public DisPlayVideoBean[] newArray(int size) {
            return new DisPlayVideoBean[size];
        }
    };

    /**
     * Holds the video's id, source name, and video, cover and turn links. Its writeToParcel and
     * Parcel constructor handle the int first and then the four Strings in one fixed order, which
     * both must keep.
     */
    public static class ValueBean implements Parcelable {

        private int id;
        private String sourceName;
        private String videoLink;
        private String coverLink;
        private String turnLink;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getVideoLink() {
            return this.videoLink;
        }

        public void setVideoLink(String videoLink) {
            this.videoLink = videoLink;
        }

        public String getCoverLink() {
            return coverLink;
        }

        public void setCoverLink(String coverLink) {
            this.coverLink = coverLink;
        }

        public String getTurnLink() {
            return turnLink;
        }

        public void setTurnLink(String turnLink) {
            this.turnLink = turnLink;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // id goes first as an int, so the Parcel constructor must read an int before any
            // String.
            dest.writeInt(id);
            dest.writeString(this.sourceName);
            dest.writeString(this.videoLink);
            dest.writeString(this.coverLink);
            dest.writeString(this.turnLink);
        }

        public ValueBean() {
        }

        protected ValueBean(Parcel in) {
            this.id = in.readInt();
            this.sourceName = in.readString();
            this.videoLink = in.readString();
            this.coverLink = in.readString();
            this.turnLink = in.readString();
        }

        public static final Parcelable.Creator<ValueBean> CREATOR = new Parcelable.Creator<ValueBean>() {
            @Override
            public ValueBean createFromParcel(Parcel source) {
                return new ValueBean(source);
            }

            @Override
            public ValueBean[] newArray(int size) {
                return new ValueBean[size];
            }
        };
    }
}
