/*
 * Shows one month as a seven-column grid of day cells, padded with days from the neighbouring
 * months so every row is a full week, and marks which days have classes. Callers must call
 * setMonth first, since it stores the month and attaches the adapter, and then setCurrentContent,
 * which reads that month to build the CalendarBean list passed to CalendarDateAdapter. A click
 * stores clickPosition and passes the cell's date to the CustomDateViewClickListener only when
 * that day has a class. getCurrentClickLineList uses clickPosition to return the week row that
 * holds the selected cell.
 */
package com.garsalix.studycenter.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garsalix.R;
import com.garsalix.bean.classschedule.CalendarBean;
import com.garsalix.studycenter.adapter.CalendarDateAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 自定义日历
 */

public class ClassScheduleCustomCalendarView extends RelativeLayout {
    private View view;
    private RecyclerView recyclerView;
    private Date mMonth;
    /**
     * Cell beans for the whole grid in display order, rebuilt by setCurrentContent and indexed by
     * adapter position in the click handler.
     */
    private List<CalendarBean> list = new ArrayList<>();
    private CalendarDateAdapter viewAdapter = new CalendarDateAdapter(getContext());
    /**
     * A separate list filled by addAll, so later changes to the caller's list do not affect
     * isShowCourse.
     */
    private List<CalendarBean> courseTimeDateList = new ArrayList<>();//原始课程日期集合
    private int totalNum;//根据月份得出每月的需要展示的总个数
    private int dayOfMonth;//每月天数
    /**
     * Holds Calendar.DAY_OF_WEEK of the 1st, a value from 1 to 7.
     */
    private int firstIndex;//第一个位置的下标
    private int firstLineNum;//第一行要展示当前月的天数
    private CustomDateViewClickListener customDateViewClickListener;
    /**
     * Zero-based adapter position of the selected cell, set by clicks, by isShowClick while the
     * grid is built, and to 1 by reSetCurrentIndex.
     */
    private int clickPosition;//点击的View的clickPosition

    public ClassScheduleCustomCalendarView(Context context) {
        super(context);
        initView();
    }

    public ClassScheduleCustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClassScheduleCustomCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with a null root and then added, so the layout params of the layout's root
        // element are not applied.
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_class_schedule_calendar_date, null);
        addView(view);
        recyclerView = view.findViewById(R.id.dateRecycler);
        // Seven spans, one per weekday, so each run of seven cells in list forms one week row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Must run before setCurrentContent, which reads mMonth; each call re-attaches the adapter and
     * replaces its item listener.
     */
    public void setMonth(Date date) {
        mMonth = date;
        recyclerView.setAdapter(viewAdapter);
        viewAdapter.setOnItemClickListener(new CalendarDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickPosition = position;
                if (customDateViewClickListener != null) {
                    // Only course days pass their date; every other cell, including padding days,
                    // reports null.
                    if (list.get(position).isShowCourse) {
                        customDateViewClickListener.onClickListener(view, list.get(position).date, position);
                    } else {
                        customDateViewClickListener.onClickListener(view, null, position);//无课的日期
                    }
                }
            }
        });
    }

    /**
     * 点击事件
     *
     * @param customDateViewClickListener
     */
    public void setOnClickListener(CustomDateViewClickListener customDateViewClickListener) {
        this.customDateViewClickListener = customDateViewClickListener;
    }

    public interface CustomDateViewClickListener {
        void onClickListener(View view, Date classDate, int position);
    }

    /**
     * 查询当前月的课程集合，按整周补齐显示的布局个数
     *
     * @param courseTimeDateList
     */
    public void setCurrentContent(List<CalendarBean> courseTimeDateList) {
        // Cleared first, so a null or empty argument leaves no course dates from an earlier month.
        this.courseTimeDateList.clear();
        if (courseTimeDateList != null && courseTimeDateList.size() > 0) {
            this.courseTimeDateList.addAll(courseTimeDateList);
        }
        //解析传过来的日期
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTime(mMonth);
        //当前月的天数
        this.dayOfMonth = calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);//设置成1号
        //获取一号是周几
        this.firstIndex = calendar.get(java.util.Calendar.DAY_OF_WEEK);
        //一号在第一行中需要展示当前月的天数
        this.firstLineNum = 8 - firstIndex;
        //9月 第一个位置是星期六    日1123456  firstIndex=7   firstLineNum=1
        this.totalNum = dayOfMonth - firstLineNum + 7;
        Log.e(ClassScheduleCustomCalendarView.class.getSimpleName(), "month" + getCurrentMonth() + "====totalNum" + totalNum + "===dayOfMonth" + dayOfMonth + "====firstIndex" + firstIndex);
        list.clear();
        //获取当前月的上一个月
        Date lastMounth = monthChange(-1);
        java.util.Calendar lastCalendar = java.util.Calendar.getInstance();
        // The previous month's length plus one feeds the leading cells: with 31 days and
        // firstIndex 7, i = 1 gives 32 - 7 + 1 = 26 and i = 6 gives 31.
        lastCalendar.setTime(lastMounth);
        //上个月天数
        int maxDayOfMonth = lastCalendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 1;
        //补齐到整周的总个数
        int cellNum = 0;
        // Rounds totalNum up to a multiple of 7; a 30-day month starting on Saturday gives
        // firstLineNum 1, totalNum 30 - 1 + 7 = 36, cellNum 7 - 1 + 36 = 42 and six next-month
        // cells.
        if (totalNum % 7 == 0) {
            cellNum = totalNum;
        } else {
            cellNum = 7 - totalNum % 7 + totalNum;
        }
        //下个月有多少天
        int nextBlankNum = cellNum - totalNum;
        // Labels the trailing cells 1, 2, ... in order.
        int nextCurrentNum = 1;
        for (int i = 1; i <= cellNum; i++) {
            CalendarBean bean = new CalendarBean();
            // Leading previous-month cells; both tests hold exactly when i < firstIndex, since
            // firstLineNum + i - 7 equals i - firstIndex + 1.
            if (i < firstIndex || (firstLineNum + i - 7) <= 0) {
                bean.calendarDate = maxDayOfMonth - firstIndex + i + "";
                bean.isShowCourse = false;
                bean.date = null;
                bean.isClick = false;
                bean.isValid = false;//是否是有效日期
            } else if (i > totalNum && nextCurrentNum <= nextBlankNum) {
                // Cells past the month's last day are next-month days, with no date and isClick
                // false.
                bean.calendarDate = nextCurrentNum + "";
                bean.isShowCourse = false;
                bean.date = null;
                bean.isClick = false;
                bean.isValid = false;//是否是有效日期
                nextCurrentNum++;
            } else {
                // The day of the month is i - firstIndex + 1; with firstIndex 7, i = 7 gives day
                // 1.
                bean.calendarDate = (firstLineNum + i - 7) + "";
                String dateStr;
                // Zero-pads single-digit days so dateStr matches the yyyy-MM-dd strings that
                // isShowCourse compares and str2Date parses.
                if (firstLineNum + i - 7 < 10) {
                    dateStr = getCurrentMonth() + "-0" + bean.calendarDate;
                } else {
                    dateStr = getCurrentMonth() + "-" + bean.calendarDate;
                }
                //判断是否有课
                bean.isShowCourse = isShowCourse(dateStr);
                bean.date = str2Date(dateStr);
                // May also move clickPosition to this cell as the default selection.
                bean.isClick = isShowClick((firstLineNum + i - 7), i, dateStr);
                bean.isValid = true;//是否是有效日期
            }
            list.add(bean);
        }
        // Hands the rebuilt cells to the adapter, whose click positions index back into list.
        viewAdapter.setData(list);
    }

    /**
     * Formats mMonth as yyyy-MM, the prefix of every current-month dateStr and the value
     * isShowClick compares with today's month.
     */
    private String getCurrentMonth() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        return dateFormat.format(mMonth);
    }

    /**
     * Returns null if dateStr cannot be parsed, after printing the stack trace.
     */
    private Date str2Date(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public Date getCurrMonth() {
        return mMonth;
    }

    /**
     * 是否显示所在日期为课程日期
     *
     * @param calendarDate
     * @return
     */
    private boolean isShowCourse(String calendarDate) {
        if (courseTimeDateList != null && courseTimeDateList.size() > 0) {
            for (int i = 0; i < courseTimeDateList.size(); i++) {
                String classDate = courseTimeDateList.get(i).classDate;
                // Exact string equality, so classDate must use the same zero-padded yyyy-MM-dd
                // form; the loop stops at the first match.
                if (classDate.equals(calendarDate)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否满足点击条件
     * 默认显示当前月当前日期的item或者第一个的item
     *
     * @param lastMounthDate
     * @param i
     * @return
     */
    private boolean isShowClick(int lastMounthDate, int i, String dateString) {
        //当前月
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        // Read from the device clock at build time, so the default selection follows today's date.
        String currentMonth = simpleDateFormat.format(new Date());
        //currentDay
        SimpleDateFormat currentDayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDay = currentDayFormat.format(new Date());
        //判断当前月是否和传过来的月相同
        if (currentMonth.equals(getCurrentMonth()) && currentDay.equals(dateString)) {
            // i counts from 1, so i - 1 is today's zero-based adapter position.
            clickPosition = i - 1;
            return true;
        } else if (!currentMonth.equals(getCurrentMonth()) && lastMounthDate == 1) {//不是当前月默认显示第一个
            clickPosition = 1;
            return true;
        }
        // Within the current month only today's cell returns true; in any other month only day 1
        // does.
        return false;
    }

    /**
     * 获取当前点击的日期所在的某一行的星期集合
     *
     * @return
     */
    public List<CalendarBean> getCurrentClickLineList() {
        List<CalendarBean> returnList = new ArrayList<>();
        if (viewAdapter != null && viewAdapter.getData() != null && viewAdapter.getData().size() > 0) {
            //当前所在的位置为第几行  默认从0开始
            int lineNum = (int) Math.ceil(clickPosition / 7);//0   1   2
            int realPosition = (int) (lineNum * 7);//0     7   14
            for (int i = 0; i < viewAdapter.getData().size(); i++) {
                // Collects at most seven cells from the row's first index, fewer if the data ends
                // first.
                if (returnList.size() < 7 && i >= realPosition) {
                    returnList.add(viewAdapter.getData().get(i));
                }
            }
        }
        return returnList;
    }

    /**
     * Passes the string to the adapter without changing clickPosition.
     */
    public void setCurrentClickPosition(String clickPosition) {
        if (viewAdapter != null) {
            viewAdapter.setCurrentClickPosition(clickPosition);
        }
    }


    /**
     * 月份改变
     *
     * @param offset
     */
    public Date monthChange(int offset) {
        // Returns a new date shifted by whole months without changing mMonth; Calendar.add clamps
        // the day, so March 31 minus one month gives the last day of February.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(mMonth);
        c.add(java.util.Calendar.MONTH, offset);
        return c.getTime();
    }

    public void reSetCurrentIndex() {
        if (viewAdapter != null) {
            // Restores the default clickPosition of 1 and resets the adapter.
            clickPosition = 1;
            viewAdapter.reset();
        }
    }
}
