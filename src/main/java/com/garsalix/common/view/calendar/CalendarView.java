/*
 * A vertical column holding a week bar above a ViewPager whose pages are MonthViews, one per month
 * from the range's first month (page 0) to its last. A tap goes from MonthView to onDayClicked,
 * which either selects at once or stores pendingSelection and turns the page; the page listener
 * then calls onMonthShown, which uses that pending day or picks a default. select rebuilds the
 * selected day, redraws the attached month views, and notifies the week bar and listeners.
 * buildCalendar reads the shared schemes map, and the adapter keeps attachedViews in step with the
 * pages that exist. setRange rebuilds every page and resets the selection.
 */
package com.garsalix.common.view.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历: a week bar over the months of a date range, one month per page. One day is selected at a
 * time; turning to another month selects its first day (or today in the current month). Days can
 * carry marks (schemes), keyed by Calendar.toString.
 * <p>
 * The layout may name the month view and the week bar classes (subclasses of MonthView and WeekBar
 * with a (Context) constructor) in the attributes month_view and week_bar_view.
 */
public class CalendarView extends LinearLayout {

    /**
     * The three values equal java.util.Calendar's DAY_OF_WEEK numbers for Sunday, Monday and
     * Saturday.
     */
    public static final int WEEK_START_WITH_SUN = 1;
    public static final int WEEK_START_WITH_MON = 2;
    public static final int WEEK_START_WITH_SAT = 7;

    public interface OnCalendarSelectListener {
        /**
         * A day outside the range was tapped.
         */
        void onCalendarOutOfRange(Calendar calendar);

        /**
         * isClick is true only when a tap selected a day of the month already shown; page turns
         * and scrollToCalendar report false.
         */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    /**
     * Height of one day row; the pager is six rows tall.
     */
    private static final int DEFAULT_ITEM_HEIGHT_DP = 56;

    /**
     * Fixed to Sunday, and it is passed to the week bar. weekOf and MonthView also lay out weeks
     * from Sunday.
     */
    private final int weekStart = WEEK_START_WITH_SUN;
    private final int itemHeight;
    private final WeekBar weekBar;
    private final ViewPager monthPager;
    private final MonthAdapter adapter = new MonthAdapter();
    /**
     * The MonthViews the adapter currently holds; selection and mark changes are pushed only to
     * these.
     */
    private final List<MonthView> attachedViews = new ArrayList<>();
    /**
     * Class name read from the layout attribute month_view and resolved again for each page.
     */
    private String monthViewClass;

    /**
     * The default range runs from year 1971 month 1 day 1 to year 2055 month 12 day 31. Day 31
     * also works as the end of shorter months, because the check compares packed numbers.
     */
    private int minYear = 1971;
    private int minMonth = 1;
    private int minDay = 1;
    private int maxYear = 2055;
    private int maxMonth = 12;
    private int maxDay = 31;

    /**
     * Always built with its own month as the shown month, so its currentMonth flag is true.
     */
    private Calendar selected;
    /**
     * A day to select when its month's page is next shown; onMonthShown clears it on every page
     * change, whether or not it was used.
     */
    private Calendar pendingSelection;
    /**
     * The year of the last shown page, so onYearChange fires only when the year actually changes.
     */
    private int shownYear;
    /**
     * Marks keyed by Calendar.toString (yyyyMMdd); read by applyScheme whenever a day is built.
     */
    private Map<String, Calendar> schemes = new HashMap<>();

    private OnCalendarSelectListener calendarSelectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnWeekChangeListener weekChangeListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Converts 56 dp to pixels for the current display.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        monthViewClass = attributeValue(attrs, "month_view");
        // Falls back to a plain WeekBar when the attribute is missing or its class cannot be used.
        weekBar = createView(attributeValue(attrs, "week_bar_view"), WeekBar.class, context);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekBar.onWeekStartChange(weekStart);

        monthPager = new ViewPager(context);
        monthPager.setId(View.generateViewId());
        // Always six rows tall, so months that need four or five rows leave empty space below.
        addView(monthPager, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * 6));
        monthPager.setAdapter(adapter);
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change, by swipe or by setCurrentItem, goes through onMonthShown,
                // which chooses the selection.
                onMonthShown(position);
            }
        });

        java.util.Calendar today = java.util.Calendar.getInstance();
        // Starts with today selected; the shown month passed is today's own month.
        selected = buildCalendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH), today.get(java.util.Calendar.YEAR),
                today.get(java.util.Calendar.MONTH) + 1);
        shownYear = selected.getYear();
        // Opens on today's month. pageOf clamps this to the first or last page if today lies
        // outside the range.
        monthPager.setCurrentItem(pageOf(selected.getYear(), selected.getMonth()), false);
    }

    /**
     * Looks the attribute up by name and returns null when there is no attribute set or no match.
     */
    private static String attributeValue(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T createView(String className, Class<T> base, Context context) {
        if (className != null && className.length() > 0) {
            try {
                Class<?> cls = Class.forName(className);
                if (base.isAssignableFrom(cls)) {
                    return (T) cls.getConstructor(Context.class).newInstance(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            return base.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    int getItemHeight() {
        return itemHeight;
    }

    // ---- range and pages

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.minDay = minDay;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        this.maxDay = maxDay;
        // Rebuilding the pages may move the pager and so reach onMonthShown, which replaces the
        // selection. The earlier selection is therefore saved and put back before the range check.
        Calendar kept = selected;
        adapter.notifyDataSetChanged();
        selected = kept;
        if (!isInRange(selected)) {
            // An out-of-range selection falls back to today, or to the range's first day if today
            // is out too. Shown month 0 only serves the range test; the day is rebuilt below with
            // its own month.
            java.util.Calendar today = java.util.Calendar.getInstance();
            Calendar target = buildCalendar(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                    today.get(java.util.Calendar.DAY_OF_MONTH), 0, 0);
            if (!isInRange(target)) {
                target = buildCalendar(minYear, minMonth, minDay, 0, 0);
            }
            selected = buildCalendar(target.getYear(), target.getMonth(), target.getDay(), target.getYear(), target.getMonth());
        }
        // If the page changes, onMonthShown picks up this day. If the page stays the same, no page
        // event fires, and only the redraw below shows the selection.
        pendingSelection = selected;
        monthPager.setCurrentItem(pageOf(selected.getYear(), selected.getMonth()), false);
        refreshMonthViews();
    }

    private int pageCount() {
        // Counts months inclusive, e.g. 1971/1 to 2055/12 gives 84*12 + 11 + 1 = 1020 pages. A
        // reversed range gives 0.
        return Math.max(0, (maxYear - minYear) * 12 + (maxMonth - minMonth) + 1);
    }

    private int pageOf(int year, int month) {
        int page = (year - minYear) * 12 + (month - minMonth);
        // Clamps into 0..count-1; with no pages this still returns 0.
        return Math.max(0, Math.min(page, pageCount() - 1));
    }

    private int[] monthOf(int page) {
        // Counts months from January of minYear: with minMonth 11, page 3 gives index 13, that is
        // month 2 of minYear+1.
        int index = minMonth - 1 + page;
        return new int[]{minYear + index / 12, index % 12 + 1};
    }

    boolean isInRange(Calendar calendar) {
        // Both ends are inclusive.
        return calendar.compareTo(minYear, minMonth, minDay) >= 0 && calendar.compareTo(maxYear, maxMonth, maxDay) <= 0;
    }

    // ---- days

    /**
     * A day, marked as in the shown month or not, as today or not, with its mark.
     */
    Calendar buildCalendar(int year, int month, int day, int shownYear, int shownMonth) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // clear() drops the current time fields, so only the date decides the weekday; the weekday
        // is stored as 0 for Sunday up to 6 for Saturday.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        calendar.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        // A shown month of 0 makes the day count as outside the shown month.
        calendar.setCurrentMonth(year == shownYear && month == shownMonth);
        java.util.Calendar today = java.util.Calendar.getInstance();
        calendar.setCurrentDay(year == today.get(java.util.Calendar.YEAR)
                && month == today.get(java.util.Calendar.MONTH) + 1
                && day == today.get(java.util.Calendar.DAY_OF_MONTH));
        applyScheme(calendar);
        return calendar;
    }

    void applyScheme(Calendar calendar) {
        // A missing key clears any earlier mark, so marks removed from the map disappear on the
        // next build.
        Calendar scheme = schemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        } else {
            calendar.setScheme(null);
            calendar.setSchemeColor(0);
        }
    }

    /**
     * Marks the days of the map (keyed by Calendar.toString); other days lose their marks.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        // Copies the map, so later edits of the caller's map are not seen; the Calendar values
        // themselves are shared.
        this.schemes = schemeDates == null ? new HashMap<String, Calendar>() : new HashMap<>(schemeDates);
        // The selected day is an object separate from the month views' cells, so it is re-marked
        // on its own.
        applyScheme(selected);
        for (MonthView view : attachedViews) {
            // Existing pages re-mark their cells; pages built later get marks through
            // buildCalendar.
            view.updateSchemes();
        }
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /**
     * The device's year, not the year of the selection or of the shown page.
     */
    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /**
     * Shows the day's month and selects the day.
     */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = buildCalendar(year, month, day, year, month);
        // A day outside the range is ignored without notifying any listener.
        if (!isInRange(target)) {
            return;
        }
        int page = pageOf(year, month);
        // On the same page no page event fires, so the day is selected at once; otherwise
        // onMonthShown will take the pending day.
        if (monthPager.getCurrentItem() == page) {
            select(target, false);
        } else {
            pendingSelection = target;
            monthPager.setCurrentItem(page, false);
        }
    }

    /**
     * Turns to the month before the one shown.
     *
     * @param currentMonth the month shown now
     */
    public void scrollToPre(int currentMonth) {
        int page = monthPager.getCurrentItem();
        // At the first page nothing happens. After a turn, onMonthShown selects that month's
        // default day.
        if (page > 0) {
            monthPager.setCurrentItem(page - 1, true);
        }
    }

    /**
     * Turns to the month after the one shown.
     *
     * @param currentMonth the month shown now
     */
    public void scrollToNext(int currentMonth) {
        int page = monthPager.getCurrentItem();
        if (page < pageCount() - 1) {
            monthPager.setCurrentItem(page + 1, true);
        }
    }

    void onDayClicked(Calendar calendar) {
        // Out-of-range taps only reach onCalendarOutOfRange; the selection stays as it was.
        if (!isInRange(calendar)) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        // A tapped day of a neighbouring month turns to its page and is selected there by
        // onMonthShown, so it is reported with isClick false.
        if (!calendar.isCurrentMonth()) {
            pendingSelection = buildCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay(),
                    calendar.getYear(), calendar.getMonth());
            monthPager.setCurrentItem(pageOf(calendar.getYear(), calendar.getMonth()), true);
            return;
        }
        select(calendar, true);
    }

    private void onMonthShown(int page) {
        int[] ym = monthOf(page);
        Calendar target = pendingSelection;
        pendingSelection = null;
        // The pending day is used only if it lies in the month now shown. Otherwise the default is
        // today in the current month and day 1 in other months.
        if (target == null || target.getYear() != ym[0] || target.getMonth() != ym[1]) {
            java.util.Calendar today = java.util.Calendar.getInstance();
            boolean thisMonth = ym[0] == today.get(java.util.Calendar.YEAR) && ym[1] == today.get(java.util.Calendar.MONTH) + 1;
            int day = thisMonth ? today.get(java.util.Calendar.DAY_OF_MONTH) : 1;
            target = buildCalendar(ym[0], ym[1], day, ym[0], ym[1]);
            if (!isInRange(target)) {
                // If the default day is out of range, the first month uses minDay and any other
                // month uses maxDay. For example, a range starting on day 10 selects day 10
                // instead of day 1.
                target = buildCalendar(ym[0], ym[1], ym[0] == minYear && ym[1] == minMonth ? minDay : maxDay, ym[0], ym[1]);
            }
        }
        select(target, false);
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(ym[0], ym[1]);
        }
        if (shownYear != ym[0]) {
            shownYear = ym[0];
            if (yearChangeListener != null) {
                yearChangeListener.onYearChange(ym[0]);
            }
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        // Compared before selected is replaced; the first selection always counts as a week
        // change.
        boolean weekChanged = selected == null || weekIndex(selected) != weekIndex(calendar);
        // Rebuilt so the today flag and mark are fresh and currentMonth is true.
        selected = buildCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay(),
                calendar.getYear(), calendar.getMonth());
        // Redraws every attached page, so the old highlight disappears from any page showing it.
        refreshMonthViews();
        weekBar.onDateSelected(selected, weekStart, isClick);
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(selected, isClick);
        }
        if (weekChanged && weekChangeListener != null) {
            weekChangeListener.onWeekChange(weekOf(selected));
        }
    }

    private static long weekIndex(Calendar calendar) {
        // UTC has no daylight-saving shifts, so the milliseconds divide evenly into whole days.
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        // Day 0 of the epoch fell on a Thursday; adding 4 makes each index run Sunday to Saturday.
        // For example, epoch day 2 (a Saturday) gives 6/7 = 0, and epoch day 3 (a Sunday) gives
        // 7/7 = 1.
        return (c.getTimeInMillis() / 86400000L + 4) / 7;
    }

    private List<Calendar> weekOf(Calendar calendar) {
        List<Calendar> week = new ArrayList<>();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        // Steps back by the weekday to reach Sunday, then collects seven days through Saturday.
        c.add(java.util.Calendar.DAY_OF_MONTH, -calendar.getWeek());
        for (int i = 0; i < 7; i++) {
            week.add(buildCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH), calendar.getYear(), calendar.getMonth()));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    private void refreshMonthViews() {
        for (MonthView view : attachedViews) {
            // Only redraws; cells keep the flags and marks they were built with.
            view.invalidate();
        }
    }

    // ---- listeners

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        this.weekChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a new
            // range yields new months.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new MonthView is built for every page that is instantiated.
            MonthView view = createView(monthViewClass, MonthView.class, getContext());
            int[] ym = monthOf(position);
            view.setup(CalendarView.this, ym[0], ym[1]);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Added here and removed in destroyItem, so only pages that exist get redraws and mark
            // updates.
            attachedViews.add(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            attachedViews.remove(object);
        }
    }
}
