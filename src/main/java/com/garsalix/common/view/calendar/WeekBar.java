package com.garsalix.common.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 星期栏: one label per weekday above the month. A subclass puts in its own seven labels; this
 * class alone shows 日 to 六.
 */
public class WeekBar extends LinearLayout {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        if (getClass() == WeekBar.class) {
            for (String name : WEEK_NAMES) {
                TextView label = new TextView(context);
                label.setText(name);
                label.setGravity(Gravity.CENTER);
                label.setTextColor(Color.parseColor("#333333"));
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    /**
     * 选中日期, for a week bar that marks the weekday of the selected day.
     */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /**
     * 周起始改变: 1 Sunday, 2 Monday, 7 Saturday.
     */
    protected void onWeekStartChange(int weekStart) {
    }

    /**
     * The index of the label of the day's weekday.
     */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int week = calendar.getWeek();
        if (weekStart == CalendarView.WEEK_START_WITH_SUN) {
            return week;
        }
        if (weekStart == CalendarView.WEEK_START_WITH_MON) {
            return week == 0 ? 6 : week - 1;
        }
        return week == 6 ? 0 : week + 1;
    }
}
