/*
 * Picks a calendar date on three wheels: years from 1900 to five years before the current year,
 * months 1 to 12, and a day list sized to the chosen month. Selections live as wheel positions.
 * getYear parses the year label, getMonth and getDay add 1 to the index, and getDate turns the
 * three into Unix seconds. Moving the year or month wheel rebuilds the day list from
 * getDaysInMonth, and a year move first sends the month back to January. Ok and Cancel notify an
 * OnDateSelectListener, then hide the view and any parent dialog.
 */
package com.garsalix.my.view.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garsalix.R;
import com.garsalix.common.util.DateTimeUtils;
import com.garsalix.my.adapter.AbstractWheelAdapter;
import com.garsalix.my.view.feedback.AbstractWheel;
import com.garsalix.my.view.feedback.OnWheelChangedListener;
import com.garsalix.my.view.feedback.WheelVerticalView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CustomDataTimerWheelView extends RelativeLayout {

    protected WheelVerticalView yearWheel;

    /**
     * Both the first entry of years and the year used to size the first day list.
     */
    private static final int MIN_YEAR = 1900;

    private static final int MONTHS_IN_YEAR = 12;

    protected WheelVerticalView monthWheel;

    protected WheelVerticalView dayWheel;

    private StringWheelAdapter monthAdapter;

    private StringWheelAdapter dayAdapter;

    private OnDateSelectListener wheelListener;
    private Dialog parentDialog;
    /**
     * Read once in initData, so the year range stays fixed for the life of the view.
     */
    private int currentYear;
    private List<String> years;
    private List<String> months;
    private List<String> days;

    /**
     * Shared by the year and month wheels. After a year move the month index is 0, so getMonth
     * returns 1 and the days come from January. Otherwise they follow the chosen month: month 2 of
     * 1900 gives 28 entries. The day wheel always returns to the 1st.
     */
    private OnWheelChangedListener wheelChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            if (wheel.getId() == R.id.customer_wheel) {
                monthWheel.setCurrentItem(0);
            }
            days = new ArrayList<>();
            int daysInMonth = getDaysInMonth(getYear(), getMonth());
            for (int i = 0; i < daysInMonth; i++) {
                days.add((i + 1) + "日");
            }
            setDayList(days, 0);
        }
    };

    public CustomDataTimerWheelView(Context context) {
        super(context);
        initView(context);
    }

    public CustomDataTimerWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public CustomDataTimerWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The wheels must exist before initData, which sets adapters on all three.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custome_data_timer_wheel_view, this);
        findViewById(R.id.customer_wheel_ok_tv).setOnClickListener(okListener);
        findViewById(R.id.customer_wheel_cancel_tv).setOnClickListener(cancelListener);
        yearWheel = findViewById(R.id.customer_wheel);
        monthWheel = findViewById(R.id.customer_wheel_month);
        dayWheel = findViewById(R.id.customer_wheel_day);
        initData();
    }

    /**
     * 设置当前时间
     *
     * @param date 时间戳
     */
    public void setDate(long date) {
        // Zero counts as no date and leaves every wheel unchanged.
        if (date == 0) {
            return;
        }
        Date time = DateTimeUtils.timestampToDate(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is already 0-based and the day of month is 1-based, so both become wheel
        // indexes: the 15th gives index 14.
        int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        // Only years in the generated range are accepted; a year before 1900 or after the current
        // year minus 5 leaves every wheel unchanged.
        if (!years.contains(year + "年")) {
            return;
        }
        // If setCurrentItem notifies wheelChangeListener, the year has to come first, because that
        // callback sends the month to 0 and rebuilds the days before they are positioned here.
        yearWheel.setCurrentItem(years.indexOf((year + "年")));
        monthWheel.setCurrentItem(month);
        dayWheel.setCurrentItem(day);
    }

    /**
     * The change listener is added last, so the initial setCurrentItem calls here cannot trigger a
     * rebuild.
     */
    private void initData() {

        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);

        // 年份范围：1900 年至今年往前 5 年
        years = new ArrayList<>();
        for (int year = MIN_YEAR; year <= currentYear - 5; year++) {
            years.add(year + "年");
        }
        months = new ArrayList<>();
        for (int month = 0; month < MONTHS_IN_YEAR; month++) {
            months.add((month + 1) + "月");
        }

        days = new ArrayList<>();
        // Month 1 is January, matching the 1-based value of getMonth and not Calendar.MONTH; this
        // gives 31 days to start with.
        int daysInMonth = getDaysInMonth(MIN_YEAR, 1);
        for (int i = 0; i < daysInMonth; i++) {
            days.add((i + 1) + "日");
        }

        yearWheel.setViewAdapter(new StringWheelAdapter(getContext(), years));
        yearWheel.setCurrentItem(0);
        setMonthList(months,0);
        setDayList(days,0);
        yearWheel.addChangingListener(wheelChangeListener);
        monthWheel.addChangingListener(wheelChangeListener);
    }


    /**
     * Removes the 年 suffix and parses the rest, so the label 1950年 yields 1950.
     */
    public int getYear() {
        return Integer.parseInt(years.get(yearWheel.getCurrentItem()).replaceAll("年", ""));
    }

    /**
     * Uses the index, not the label, so a list passed to setMonthList must keep January to
     * December order for this value to match what is shown.
     */
    public int getMonth() {
        return monthWheel.getCurrentItem() + 1;
    }

    public int getDay() {
        return dayWheel.getCurrentItem() + 1;
    }



    /**
     * Goes back to the 0-based Calendar month and divides milliseconds by 1000. Only year, month
     * and day are set, so the time of day comes from the moment of the call, in the default time
     * zone.
     */
    public long getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(getYear(), getMonth() - 1, getDay());
        long date = calendar.getTimeInMillis() / 1000;
        return date;
    }



    public void setWheelListener(OnDateSelectListener listener) {
        this.wheelListener = listener;
    }

    public int getSecondCurrentItem() {
        return monthWheel.getCurrentItem();
    }

    public void setMonthStringListAdapter(List<String> monthList) {
        setMonthList(monthList, 0);
    }

    /**
     * No list field is stored here; getMonth works only from the wheel position.
     */
    public void setMonthList(List<String> monthList, int currentItem) {
        monthAdapter = new StringWheelAdapter(getContext(), monthList);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(currentItem);
    }

    public void setMonthViewAdapter(AbstractWheelAdapter adapter) {
        monthWheel.setViewAdapter(adapter);
        monthWheel.setCurrentItem(0);
    }

    public void setDayStringListAdapter(List<String> monthList) {
        setDayList(monthList, 0);
    }

    /**
     * Replaces only the adapter; the days field is left as it was.
     */
    public void setDayList(List<String> monthList, int currentItem) {
        dayAdapter = new StringWheelAdapter(getContext(), monthList);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(currentItem);
    }


    /**
     * Each row shows the string at its index as is; a null list shows no rows.
     */
    protected class StringWheelAdapter extends AbstractWheelAdapter {

        private List<String> items;


        protected StringWheelAdapter(Context context, List<String> items) {
            super(context, R.layout.view_wheel_adapter_holo, 0);
            setItemTextResource(R.id.wheel_name);
            this.items = items;
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataChangedEvent();
        }


        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        protected CharSequence  getItemText(int index) {
            return items.get(index);
        }
    }


    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        if (parentDialog != null && parentDialog.isShowing()) {
            parentDialog.dismiss();
        }
    }

    /**
     * Takes a 1-based month. Values 1 to 12 give 31, 30, or 28 or 29 for February; any other value
     * returns 0, which yields an empty day list.
     */
    private int getDaysInMonth(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                return isLeapYear(year) ? 29 : 28;
            default:
                break;
        }
        return 0;
    }

    /**
     * 是否为闰年
     *
     * @param year 要判断的年份
     * @return 是否为闰年
     */
    private boolean isLeapYear(int year) {
        // 1900 is divisible by 100 but not by 400, so it is not a leap year; 1904 passes the
        // divisible-by-4 test.
        return (year % 400 == 0) || (year % 4 == 0 && year % 100 != 0);
    }

    public void setParentDialog(Dialog dialog) {
        this.parentDialog = dialog;
    }

    /**
     * Receives the Ok or Cancel action of the shared WheelAction enum.
     */
    public interface OnDateSelectListener {
        void onSelect(CustomDataTimerWheelView wheelView, CustomeWheelView.WheelAction action);
    }

    /**
     * The listener runs before hide, so getDate can still be read inside the callback.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (wheelListener != null) {
                wheelListener.onSelect(CustomDataTimerWheelView.this, CustomeWheelView.WheelAction.Cancel);
            }
            hide();
        }
    };

    /**
     * Same order as cancelListener: notify with Ok, then hide.
     */
    private View.OnClickListener okListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (wheelListener != null) {
                wheelListener.onSelect(CustomDataTimerWheelView.this, CustomeWheelView.WheelAction.Ok);
            }
            hide();
        }
    };
}
