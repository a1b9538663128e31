/*
 * Week header for the common calendar that inflates custom_week_bar into itself, highlights the
 * column of the selected date and relabels its columns when the first day of the week changes.
 * Labels come from a string array indexed 0 to 6 and rotated by weekStart.
 */
package com.garsalix.studycenter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.common.view.calendar.Calendar;
import com.garsalix.common.view.calendar.WeekBar;

/**
 * 自定义日历的周
 */

public class CustomWeekBar extends WeekBar {

    /**
     * Child index currently marked as selected; it starts at 0, so the first selection clears
     * child 0.
     */
    private int mPreSelectedIndex;

    public CustomWeekBar(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);

        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
        getChildAt(mPreSelectedIndex).setSelected(false);
        // getViewIndexByCalendar, inherited from WeekBar, maps the date to a column for this
        // weekStart.
        int viewIndex = getViewIndexByCalendar(calendar, weekStart);
        getChildAt(viewIndex).setSelected(true);
        mPreSelectedIndex = viewIndex;
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tvWeek = (TextView) getChildAt(i);
            tvWeek.setText(getWeekString(i, weekStart));
        }
    }

    private String getWeekString(int i, int weekStart) {
        String[] weeks = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        // weekStart 1 keeps the array order; 2 shifts by one, so column 0 shows weeks[1] and
        // column 6 wraps to weeks[0]; any other value shifts the other way, so column 0 shows
        // weeks[6].
        if (weekStart == 1) {
            return weeks[i];
        }
        if (weekStart == 2) {
            return weeks[i == 6 ? 0 : i + 1];
        }
        return weeks[i == 0 ? 6 : i - 1];
    }
}
