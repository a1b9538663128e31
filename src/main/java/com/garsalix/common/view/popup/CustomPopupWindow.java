/*
 * Shows a popup that fills the screen from an anchor view's bottom edge down to the bottom of the
 * screen, adjusting for notched displays. Every show and update override computes the height the
 * same way. On a notch screen it uses the real pixel height, minus the navigation height when the
 * UserFlags notice-shown flag is set. Otherwise it uses the display pixel height. Only the Context
 * constructor stores an Activity, and all four overrides throw NullPointerException without one.
 */
package com.garsalix.common.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.garsalix.common.util.DisplayUtils;
import com.garsalix.preference.UserFlags;

/**
 * a pop window for keep away notch screen
 */

public class CustomPopupWindow extends PopupWindow {

    //上下文
    private Activity activity;

    public CustomPopupWindow(Context context) {
        super(context);

        // Stores the context only when it is an Activity; with any other context, later show and
        // update calls throw.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public CustomPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public CustomPopupWindow(int width, int height) {
        super(width, height);
    }


    @Override
    public void showAsDropDown(View anchor) {

        // The display measurements below all need the activity, so the method fails before
        // anything is shown.
        if (activity == null) throw new NullPointerException("activity can not be null");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            // Fills the anchor's visible bounds in screen coordinates; only the bottom edge is
            // used.
            anchor.getGlobalVisibleRect(visibleFrame);
            int h;
            if (DisplayUtils.hasNotchScreen(activity)) {
                if (UserFlags.getInstance().getNoticeShown()) {
                    // Example: real height 2340, navigation height 126 and anchor bottom 300 give
                    // a popup height of 1914.
                    h = DisplayUtils.getDisplayRealPixelHeight(activity) -
                            DisplayUtils.getNavigationHeight(activity) -
                            visibleFrame.bottom;
                } else {
                    h = DisplayUtils.getDisplayRealPixelHeight(activity) -
                            visibleFrame.bottom;
                }
            } else {
                h = DisplayUtils.getDisplayPixelHeight(activity) - visibleFrame.bottom;
            }
            setHeight(h);
            // With bottom gravity and the computed height, the popup's top edge lines up with the
            // anchor's bottom edge.
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        } else {
            // Below Android N, the superclass drop-down is used as is and no height is set.
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same guard and height rule as the one-argument version; the offsets are used only below
        // Android N.
        if (activity == null) {
            throw new NullPointerException("context is not instanceof activity");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int h;
            if (DisplayUtils.hasNotchScreen(activity)) {
                if (UserFlags.getInstance().getNoticeShown()) {
                    h = DisplayUtils.getDisplayRealPixelHeight(activity) -
                            DisplayUtils.getNavigationHeight(activity) -
                            visibleFrame.bottom;
                } else {
                    h = DisplayUtils.getDisplayRealPixelHeight(activity) -
                            visibleFrame.bottom;
                }
            } else {
                h = DisplayUtils.getDisplayPixelHeight(activity) - visibleFrame.bottom;
            }
            setHeight(h);
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }


    /**
     * Updates the size and position of this popup window with explicit anchor bounds.
     */
    public void update(View anchor) {

        if (activity == null) {
            throw new NullPointerException("context is not instanceof activity");
        }

        // Unlike the show methods, this one computes the height on every API level before choosing
        // the update call.
        Rect visibleFrame = new Rect();
        anchor.getGlobalVisibleRect(visibleFrame);

        int h;

        if (DisplayUtils.hasNotchScreen(activity)) {
            if (UserFlags.getInstance().getNoticeShown()) {
                h = DisplayUtils.getDisplayRealPixelHeight(activity) -
                        DisplayUtils.getNavigationHeight(activity) -
                        visibleFrame.bottom;
            } else {
                h = DisplayUtils.getDisplayRealPixelHeight(activity) -
                        visibleFrame.bottom;
            }
        } else {
            h = DisplayUtils.getDisplayPixelHeight(activity) - visibleFrame.bottom;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A width of -1 keeps the current width. From Android N on, the anchor-free update is
            // used, to match showAtLocation.
            super.update(-1, h);
        } else {
            super.update(anchor, -1, h);
        }

    }

    /**
     * Ignores the given height and always uses the computed one; the given width is passed on as
     * is.
     */
    @Override
    public void update(View anchor, int width, int height) {

        if (activity == null) throw new NullPointerException("context is not instanceof activity");

        Rect visibleFrame = new Rect();
        anchor.getGlobalVisibleRect(visibleFrame);
        int h;
        if (DisplayUtils.hasNotchScreen(activity)) {
            if (UserFlags.getInstance().getNoticeShown()) {
                h = DisplayUtils.getDisplayRealPixelHeight(activity) -
                        DisplayUtils.getNavigationHeight(activity) -
                        visibleFrame.bottom;
            } else {
                h = DisplayUtils.getDisplayRealPixelHeight(activity) -
                        visibleFrame.bottom;
            }
        } else {
            h = DisplayUtils.getDisplayPixelHeight(activity) - visibleFrame.bottom;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.update(width, h);
        } else {
            super.update(anchor, width, h);
        }

    }


}
