package com.garsalix.common.util;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small helpers for views.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    /** Sets the text; null shows as empty. A null view is ignored. */
    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public static void setText(TextView view, Object value) {
        setText(view, value == null ? null : String.valueOf(value));
    }

    public static void goneView(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public static void visibleView(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void setVisibility(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Size the view wants to have, measured without limits. */
    public static Point measureSize(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Makes the view as wide as the screen and 9/16 of that high. */
    public static void resetSize16and9(View view) {
        if (view == null) {
            return;
        }
        int width = DisplayUtils.getDisplayPixelWidth(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, width * 9 / 16);
        } else {
            lp.width = width;
            lp.height = width * 9 / 16;
        }
        view.setLayoutParams(lp);
    }
}
