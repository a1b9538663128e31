/*
 * Shows three linked wheels of AreaData inside a dialog-style panel and reports Ok or Cancel to a
 * listener. Each wheel is backed by an AreaWheelAdapter over one of the lists years, months and
 * days. setMonthList and setDayList replace the adapter and the list field together, so the
 * getters index the same list the wheel shows. Moving the first or second wheel empties the third,
 * and moving the first also returns the second to its top entry, so a new day list has to come
 * from setDayList after each change. The buttons notify the listener first and then hide the view
 * and its dialog.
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
import com.garsalix.bean.my.AreaData;
import com.garsalix.common.util.DateTimeUtils;
import com.garsalix.my.adapter.AbstractWheelAdapter;
import com.garsalix.my.view.feedback.AbstractWheel;
import com.garsalix.my.view.feedback.OnWheelChangedListener;
import com.garsalix.my.view.feedback.WheelVerticalView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AreaSelectWheelView extends RelativeLayout {

    /**
     * Found by R.id.customer_wheel; that id is how wheelChangeListener tells a year move from a
     * month move.
     */
    protected WheelVerticalView yearWheel;



    protected WheelVerticalView monthWheel;

    protected WheelVerticalView dayWheel;

    private AreaWheelAdapter monthAdapter;

    private AreaWheelAdapter dayAdapter;

    /**
     * May stay null, in which case the buttons only hide the view.
     */
    private OnAreaSelectListener wheelListener;
    /**
     * Dismissed by hide when set and showing; attached through setParentDialog.
     */
    private Dialog parentDialog;
    /**
     * The getters read these lists by wheel position, so a getter throws IndexOutOfBoundsException
     * while its list is empty, as days is after each wheel change.
     */
    private List<AreaData> years;
    private List<AreaData> months;
    private List<AreaData> days;

    /**
     * Runs on every change of the two wheels it is added to in initData.
     */
    private OnWheelChangedListener wheelChangeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            // Only the year wheel carries this id, so a month-wheel change keeps the month
            // position.
            if (wheel.getId() == R.id.customer_wheel) {
                monthWheel.setCurrentItem(0);
            }
            // A new list rather than clearing the old one, so a list a caller passed to setDayList
            // is not modified.
            days = new ArrayList<AreaData>();
            setDayList(days, 0);
        }
    };

    public AreaSelectWheelView(Context context) {
        super(context);
        initView(context);
    }

    public AreaSelectWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public AreaSelectWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The wheels are looked up before initData runs, because initData sets adapters on all three.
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
        // Zero counts as no date and leaves every wheel where it is.
        if (date == 0) {
            return;
        }
        Date time = DateTimeUtils.timestampToDate(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH already counts January as 0, and the day of month starts at 1, so both
        // become wheel indexes: the 15th gives day index 14.
        int day = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        // The year string is compared by equality against the entries of years; with no match the
        // method returns before any wheel moves.
        if (!years.contains(year + "年")) {
            return;
        }
        yearWheel.setCurrentItem(years.indexOf((year + "年")));
        monthWheel.setCurrentItem(month);
        dayWheel.setCurrentItem(day);
    }

    /**
     * Starts all three lists empty. The change listener is registered last, so the setCurrentItem
     * calls made here happen before it is attached and reset nothing.
     */
    private void initData() {

        Calendar cal = Calendar.getInstance();

        years = new ArrayList<>();
        months = new ArrayList<>();
        days = new ArrayList<>();

        yearWheel.setViewAdapter(new AreaWheelAdapter(getContext(), years));
        yearWheel.setCurrentItem(0);
        setMonthList(months,0);
        setDayList(days,0);
        yearWheel.addChangingListener(wheelChangeListener);
        monthWheel.addChangingListener(wheelChangeListener);
    }


    public AreaData getYear() {
        return years.get(yearWheel.getCurrentItem());
    }

    public AreaData getMonth() {
        return months.get(monthWheel.getCurrentItem());
    }

    public AreaData getDay() {
        return days.get(dayWheel.getCurrentItem());
    }



    /**
     * Returns a new list on each call, with year, month and day at indexes 0, 1 and 2.
     */
    public List<AreaData> getDate() {
        List<AreaData> date = new ArrayList<>();
        date.add(getYear());
        date.add(getMonth());
        date.add(getDay());
        return date;
    }



    public void setWheelListener(OnAreaSelectListener listener) {
        this.wheelListener = listener;
    }

    public int getSecondCurrentItem() {
        return monthWheel.getCurrentItem();
    }

    /**
     * Shortcut for setMonthList with the first entry selected.
     */
    public void setMonthStringListAdapter(List<AreaData> monthList) {
        setMonthList(monthList, 0);
    }

    /**
     * Assigns months before the adapter so getMonth reads this list; the list is held by reference
     * in both places.
     */
    public void setMonthList(List<AreaData> monthList, int currentItem) {
        months = monthList;
        monthAdapter = new AreaWheelAdapter(getContext(), monthList);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(currentItem);
    }

    /**
     * Changes only what the month wheel shows; months keeps the list from the last setMonthList,
     * and getMonth still indexes that list.
     */
    public void setMonthViewAdapter(AbstractWheelAdapter adapter) {
        monthWheel.setViewAdapter(adapter);
        monthWheel.setCurrentItem(0);
    }

    public void setDayStringListAdapter(List<AreaData> monthList) {
        setDayList(monthList, 0);
    }

    /**
     * Same contract as setMonthList for the day wheel; wheelChangeListener also calls it with an
     * empty list.
     */
    public void setDayList(List<AreaData> monthList, int currentItem) {
        days = monthList;
        dayAdapter = new AreaWheelAdapter(getContext(), monthList);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(currentItem);
    }


    /**
     * Inflates view_wheel_adapter_holo for each row and puts the Name of the AreaData at that
     * index into R.id.wheel_name.
     */
    protected class AreaWheelAdapter extends AbstractWheelAdapter {

        private List<AreaData> areas;


        protected AreaWheelAdapter(Context context, List<AreaData> items) {
            super(context, R.layout.view_wheel_adapter_holo, 0);
            setItemTextResource(R.id.wheel_name);
            this.areas = items;
        }

        /**
         * Calls notifyDataChangedEvent so the wheel redraws; the outer months or days field is not
         * updated by this.
         */
        public void setAreas(List<AreaData> areas) {
            this.areas = areas;
            notifyDataChangedEvent();
        }


        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            // A null list counts as zero rows.
            return areas == null ? 0 : areas.size();
        }

        @Override
        protected CharSequence  getItemText(int index) {
            return areas.get(index).Name;
        }
    }


    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * With no dialog set, or one not showing, only the visibility changes.
     */
    public void hide() {
        setVisibility(GONE);
        if (parentDialog != null && parentDialog.isShowing()) {
            parentDialog.dismiss();
        }
    }

    public void setParentDialog(Dialog dialog) {
        this.parentDialog = dialog;
    }

    public interface OnAreaSelectListener {
        void onSelect(AreaSelectWheelView wheelView, CustomeWheelView.WheelAction action);
    }

    /**
     * The listener is called before hide, so it runs while any parent dialog is still showing and
     * can read the selection.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (wheelListener != null) {
                wheelListener.onSelect(AreaSelectWheelView.this, CustomeWheelView.WheelAction.Cancel);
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
                wheelListener.onSelect(AreaSelectWheelView.this, CustomeWheelView.WheelAction.Ok);
            }
            hide();
        }
    };
}
