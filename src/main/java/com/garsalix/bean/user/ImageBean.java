/*
 * A picture path with a selected flag, passed between Android components as a Parcelable. The
 * parcel constructor must read fields in the order writeToParcel writes them: path first, then
 * selected.
 */
package com.garsalix.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择的图片
 */
public class ImageBean implements Parcelable {
    private String path;
    private boolean selected;

    public ImageBean() {
    }

    protected ImageBean(Parcel in) {
        path = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
