/*
 * Builds one vertical popup in the constructor, with one label per stream line numbered from 1,
 * and keeps the lines and their labels in two lists with matching indexes. A tap on a label runs
 * select, which marks that line and label selected and all others unselected, closes the popup and
 * hands the chosen line to the listener. showPopup and dismissPopup only show and hide the same
 * popup.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsalix.bean.threescreen.LiveRoomPullConf;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of stream lines of a live lesson; picking one marks it selected and tells the player.
 */
public class LiveLineSelectPopup {

    public interface LineSelectListener {
        void onLineSelected(LiveRoomPullConf conf);
    }

    private final PopupWindow popupWindow;
    /**
     * Holds the same objects as the list passed in, so setSelected also changes the caller's
     * lines; a null list leaves the popup empty.
     */
    private final List<LiveRoomPullConf> lines = new ArrayList<>();
    private final List<TextView> items = new ArrayList<>();
    private LineSelectListener lineSelectListener;

    public LiveLineSelectPopup(Context context, List<LiveRoomPullConf> pullConfs) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xCC000000);
        if (pullConfs != null) {
            lines.addAll(pullConfs);
        }
        for (int i = 0; i < lines.size(); i++) {
            // Copy of the loop index that the click listener can capture.
            final int index = i;
            TextView item = new TextView(context);
            item.setText("线路" + (i + 1));
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(30, 20, 30, 20);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            items.add(item);
            list.addView(item);
        }
        // Focusable, so it takes touches and the back key; the transparent background with outside
        // touch lets a tap outside close it.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    private void select(int index) {
        // Walks every entry so exactly one line and one label end up selected; index always comes
        // from a label, so it is in range.
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).setSelected(i == index);
            items.get(i).setSelected(i == index);
        }
        // The popup is closed before the listener runs.
        dismissPopup();
        if (lineSelectListener != null) {
            lineSelectListener.onLineSelected(lines.get(index));
        }
    }

    public void setLineSelectListener(LineSelectListener listener) {
        this.lineSelectListener = listener;
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        // Replaces any earlier dismiss listener; it also hears the dismiss done by select.
        popupWindow.setOnDismissListener(listener);
    }

    public void showPopup(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismissPopup() {
        // Guarded so a call while the popup is hidden does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isPopupShowing() {
        return popupWindow.isShowing();
    }
}
