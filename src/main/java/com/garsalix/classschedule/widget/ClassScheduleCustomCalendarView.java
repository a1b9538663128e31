/*
 * Builds a month grid for a 7-column RecyclerView, with columns running Sunday to Saturday.
 * setMonth stores the month and attaches the adapter and its click callback. setCurrentContent
 * must follow, because it reads currentMonth to fill calendarBeans with trailing days of the
 * previous month, this month's days and leading days of the next month, marking days found in the
 * supplied course list. A click records currentIndex and reports the cell's date only when that
 * day has a course. getCurrentClickLineList uses currentIndex to return the week row that holds
 * that cell.
 */
package com.garsalix.classschedule.widget;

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
import com.garsalix.classschedule.adapter.CalendarDateAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 额外的日历样式
 *
 */
public class ClassScheduleCustomCalendarView extends RelativeLayout {

    private View container;

    private RecyclerView dateRecycler;
    private Date currentMonth;

    /**
     * 日期点击回调
     */
    public interface OnDateClickListener {
        void onDateClick(View v, Date date, int position);
    }

    /**
     * 当月第一天周几
     */
    private int firstWeekIndex;

    /**
     * 总共的item数
     */
    private int totalNum;

    /**
     * 当月的天数
     */
    private int dayOfMonth;

    /**
     * 第一周中当月的天数
     */
    private int leadingBlank;

    private List<CalendarBean> calendarBeans = new ArrayList<>();

    /**
     * Field initializers run after the super constructor, so getContext is already available here.
     */
    private CalendarDateAdapter adapter = new CalendarDateAdapter(getContext());

    //当前的内容日历
    private List<CalendarBean> courseList = new ArrayList<>();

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

        // Inflated without a parent and then added, so the child takes RelativeLayout's default
        // layout parameters.
        container = LayoutInflater.from(getContext()).inflate(R.layout.view_class_schedule_calendar_date, null);
        addView(container);

        dateRecycler = container.findViewById(R.id.dateRecycler);
        // Seven columns, one per weekday. Vertical orientation makes cells fill row by row, so
        // position / 7 is the week row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 7);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        dateRecycler.setLayoutManager(manager);

    }

    /**
     * Re-attaches the same adapter and replaces its click listener, but does not rebuild the grid;
     * setCurrentContent does that.
     */
    public void setMonth(Date monthDate) {
        this.currentMonth = monthDate;

        dateRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new CalendarDateAdapter.CalendarItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击是相应的回调
                currentIndex = position;
                if (clickListener != null) {
                    // Cells without a course, including padding cells, report a null date, so the
                    // listener can tell them apart from course days.
                    if (calendarBeans.get(position).isShowCourse) {
                        clickListener.onDateClick(view, calendarBeans.get(position).date, position);
                    } else {
                        clickListener.onDateClick(view, null, position);
                    }
                }
            }
        });
    }

    private OnDateClickListener clickListener;

    /**
     * This overload takes an OnDateClickListener and is separate from View's own click listener,
     * which it does not change.
     */
    public void setOnClickListener(OnDateClickListener listener) {
        clickListener = listener;
    }

    /**
     * The caller's items are copied into courseList, so a null or empty list simply marks no
     * course days.
     */
    public void setCurrentContent(List<CalendarBean> list) {
        courseList.clear();
        if (list != null && list.size() > 0) {
            courseList.addAll(list);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentMonth);
        dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //周日是1
        firstWeekIndex = calendar.get(Calendar.DAY_OF_WEEK);
        //当月第一周的天数
        leadingBlank = 8 - firstWeekIndex;
        //获取当前日期经过补零后的item数组的总数
        totalNum = dayOfMonth - leadingBlank + 7;

        Log.e(ClassScheduleCustomCalendarView.class.getSimpleName(), "month" + getCurrentMonth() + "====" + "totalNum" + totalNum + "===dayOfMonth" + dayOfMonth + "====firstIndex" + firstWeekIndex);

        calendarBeans.clear();

        Date lastMonthDate = getDateOffsetMonths(-1);
        Calendar lastMonthCalendar = Calendar.getInstance();
        lastMonthCalendar.setTime(lastMonthDate);
        // One more than the previous month's length, so (dayOfLastMonth - firstWeekIndex + i)
        // counts back. With a previous month of 31 days and firstWeekIndex 4, cells 1 to 3 read
        // 29, 30 and 31.
        int dayOfLastMonth = lastMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 1;


        int fillInDate = 1;
        int lastTotal;
        //根据当前经过补零后的item数组的总数是否为7的整数倍来判断是否需要扩充item数目
        if (totalNum % 7 == 0) {
            lastTotal = totalNum;
        } else {
            // Rounds up to a whole number of weeks, so 33 becomes 35 and leaves fillInDateNum at
            // 2.
            lastTotal = 7 - totalNum % 7 + totalNum;
        }
        //需要写下个月的日期数
        int fillInDateNum = lastTotal - totalNum;

        for (int i = 1; i <= lastTotal; i++) {
            CalendarBean bean = new CalendarBean();

            // Both tests hold exactly when i >= firstWeekIndex. In the example, cells 4 to 33 show
            // days 1 to 30 and cells 34 and 35 show next-month days 1 and 2.
            if (i >= firstWeekIndex && (leadingBlank + i - 7) > 0) {
                if (i > totalNum && fillInDate <= fillInDateNum) {
                    bean.calendarDate = fillInDate + "";
                    bean.isShowCourse = false;
                    bean.date = null;
                    bean.isClick = false;
                    bean.isValid = false;
                    fillInDate = fillInDate + 1;
                } else {
                    bean.calendarDate = (leadingBlank + i - 7) + "";
                    String temp;
                    // Pads single-digit days to two digits, building "yyyy-MM-dd" strings that
                    // match both hasCourse and parseDate.
                    if (leadingBlank + i - 7 < 10) {
                        temp = getCurrentMonth() + "-0" + bean.calendarDate;
                    } else {
                        temp = getCurrentMonth() + "-" + bean.calendarDate;
                    }

                    bean.isShowCourse = hasCourse(temp);
                    bean.date = parseDate(temp);
                    // Besides returning whether the cell is initially highlighted, this call moves
                    // currentIndex as a side effect.
                    bean.isClick = isClickableDate(leadingBlank + i - 7, i, temp);
                    bean.isValid = true;
                }

            } else {
                //添加占位
                bean.calendarDate = (dayOfLastMonth - firstWeekIndex + i) + "";
                bean.isShowCourse = false;
                bean.date = null;
                bean.isClick = false;
                bean.isValid = false;
            }

            calendarBeans.add(bean);
        }

        adapter.setData(calendarBeans);
    }

    private String getCurrentMonth() {
        return new SimpleDateFormat("yyyy-MM").format(currentMonth);
    }

    /**
     * Returns null when the string does not parse, after printing the stack trace.
     */
    private Date parseDate(String dateStr) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Date getCurrMonth() {
        return currentMonth;
    }

    /**
     * A day counts as having a course only when some item's classDate equals the "yyyy-MM-dd"
     * string exactly.
     */
    private boolean hasCourse(String date) {
        if (courseList != null && courseList.size() > 0) {
            for (int i = 0; i < courseList.size(); i++) {
                if (courseList.get(i).classDate.equals(date)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * In the real current month, only today's cell is flagged, and currentIndex is set to its
     * 0-based position. In any other month, only day 1 is flagged, with currentIndex set to 1,
     * which always sits in the first row.
     */
    private boolean isClickableDate(int day, int index, String calendarData) {
        String date1 = new SimpleDateFormat("yyyy-MM").format(new Date());
        String date2 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (date1.equals(getCurrentMonth()) && date2.equals(calendarData)) {
            currentIndex = index - 1;
            return true;
        } else if (!date1.equals(getCurrentMonth()) && day == 1) {
            currentIndex = 1;
            return true;
        } else {
            return false;
        }
    }

    //记录当前的点击日期
    private int currentIndex;


    /**
     * 获取当前选中的一行数据
     */
    public List<CalendarBean> getCurrentClickLineList() {
        List<CalendarBean> clickLine = new ArrayList<>();
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            // currentIndex / 7 is integer division, so Math.ceil changes nothing. Position 17
            // gives start index 14, the third row.
            int index = (int) (Math.ceil(currentIndex / 7) * 7);
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Takes at most the seven cells starting at the row start.
                if (clickLine.size() < 7 && i >= index) {
                    clickLine.add(adapter.getData().get(i));
                }
            }
        }

        return clickLine;
    }

    /**
     * 设置当前点击
     */
    public void setCurrentClickPosition(String tempDate) {
        // Hands the date string to the adapter for highlighting; currentIndex is left unchanged.
        if (adapter != null) {
            adapter.setSelectedDate(tempDate);
        }
    }

    /**
     * 获取相于当前月份一定间隔的月的日期
     */
    public Date getDateOffsetMonths(int offset) {
        // Calendar.add clamps the day of month, so the 31st moved back one month lands on that
        // month's last day. setCurrentContent only uses the resulting month length.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentMonth);
        calendar.add(Calendar.MONTH, offset);
        return calendar.getTime();
    }

    /**
     * 重置选择状态
     */
    public void resetSelection() {
        if (adapter != null) {
            // Index 1 lies in the first row, so after a reset getCurrentClickLineList returns the
            // first week.
            currentIndex = 1;
            adapter.clearSelection();
        }

    }
}
