/*
 * Adds no behaviour of its own. Each of its three constructors passes its arguments straight to
 * ShowSwitchView, so it acts as that view under a separate type.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The large/small switch of the small-class cameras.
 */
public class SmallClassShowSwitchView extends ShowSwitchView {

    public SmallClassShowSwitchView(Context context) {
        super(context);
    }

    public SmallClassShowSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallClassShowSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
