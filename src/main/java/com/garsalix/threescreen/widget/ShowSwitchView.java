/*
 * A label whose text follows smallMode and whose rotation follows landscape. Each setter stores
 * its flag and re-applies both through updateLabel, so the setters can be called in any order.
 * With both flags false at construction it starts with the non-small label turned 90 degrees.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The button that shows the students' cameras large or small. Its label says what a tap does.
 */
public class ShowSwitchView extends TextView {
    private boolean landscape;
    private boolean smallMode;

    public ShowSwitchView(Context context) {
        this(context, null);
    }

    public ShowSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        updateLabel();
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        updateLabel();
    }

    public void setSmallMode(boolean smallMode) {
        this.smallMode = smallMode;
        updateLabel();
    }

    private void updateLabel() {
        // The text depends on smallMode only.
        setText(smallMode ? "展开" : "收起");
        // The label stands upright in landscape and is turned a quarter turn otherwise.
        setRotation(landscape ? 0f : 90f);
    }
}
