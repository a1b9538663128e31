/*
 * A rounded, checkable text label that also holds a type id; each setChecked rebuilds its
 * background and text colour through updateLook.
 */
package com.garsalix.common.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 标签: a rounded label that can be checked; it carries the id of the type it stands for. A
 * checked tag shows blue, an unchecked one grey.
 */
public class TagView extends AppCompatTextView {

    private static final int CHECKED_COLOR = Color.parseColor("#0099FF");
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#666666");
    private static final int NORMAL_STROKE_COLOR = Color.parseColor("#DDDDDD");

    private boolean checked;
    private int typeId;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The text size is fixed at 13sp before updateLook, so a new tag starts with the unchecked
        // look.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        updateLook();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateLook();
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    private void updateLook() {
        // Sizes are in dp scaled by density: corners are 14dp and the stroke is 1dp truncated to
        // whole pixels, so density 2.75 gives a 2px stroke. A new drawable is built on every call.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(14 * density);
        background.setStroke((int) density, checked ? CHECKED_COLOR : NORMAL_STROKE_COLOR);
        background.setColor(Color.WHITE);
        setBackground(background);
        setTextColor(checked ? CHECKED_COLOR : NORMAL_TEXT_COLOR);
    }
}
