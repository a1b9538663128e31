/*
 * Holds the saved view state for an expandable layout: an int size and a float weight, carried on
 * top of the parent class's own state. writeToParcel writes the parent's data, then size, then
 * weight. The Parcel constructor reads them back in that same order, so the two must change
 * together.
 */
package com.garsalix.common.view.expandablelayout;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * @类介绍：展开列表的状态保存
 */
public class ExpandableSavedState extends View.BaseSavedState {

    private int size;
    private float weight;

    /**
     * Used when saving state; size and weight stay 0 until the setters fill them.
     */
    ExpandableSavedState(Parcelable superState) {
        super(superState);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch would give wrong
     * values when restored.
     */
    private ExpandableSavedState(Parcel in) {
        super(in);
        this.size = in.readInt();
        this.weight = in.readFloat();
    }

    /**
     * @return the size
     */
    public int getSize() {
        return size;
    }

    /**
     * @param size the size to set
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * @return the weight
     */
    public float getWeight() {
        return weight;
    }

    /**
     * @param weight the weight to set
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.size);
        out.writeFloat(this.weight);
    }

    /**
     * The Android framework uses this static CREATOR to rebuild the state from a Parcel on
     * restore.
     */
    public static final Parcelable.Creator<ExpandableSavedState> CREATOR = new Parcelable.Creator<ExpandableSavedState>() {
        @Override
        public ExpandableSavedState createFromParcel(Parcel in) {
            return new ExpandableSavedState(in);
        }

        @Override
        public ExpandableSavedState[] newArray(int size) {
            return new ExpandableSavedState[size];
        }
    };
}
