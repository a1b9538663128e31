/*
 * Draws one month as a grid of Calendar cells built by the owning CalendarView in setup. setup has
 * to run first, because it fixes the row count and row height used by onMeasure and onDraw. Each
 * row spans 1/7 of the view's width, and the view is rows times the row height tall. onDraw
 * decides per cell whether it is selected and marked, then calls the background, mark and text
 * hooks in that order. A down and up pair close together counts as a tap; it is mapped to a cell
 * and passed to the parent's onDayClicked.
 */
package com.garsalix.common.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 月视图: the days of one month in rows of seven (with the last days of the month before and the
 * first of the month after), drawn cell by cell through onDrawSelected, onDrawScheme and
 * onDrawText, which a subclass may override. A tap on a day reports it to the CalendarView.
 */
public class MonthView extends View {

    /**
     * Paints are set up in the constructor and open to subclasses; the text paints centre their
     * text on the x they are drawn at.
     */
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSchemeLunarTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();

    /**
     * Width of one column, 0 until the view is sized; calendarAt returns null while it is 0.
     */
    protected int mItemWidth;
    protected int mItemHeight;
    /**
     * Offset from a cell's top to the text baseline, computed in prepareSize.
     */
    protected float mTextBaseLine;

    /**
     * lineCount*7 cells starting on the Sunday on or before the month's first day.
     */
    private final List<Calendar> items = new ArrayList<>();
    private int lineCount;
    private CalendarView parent;
    private int year;
    private int month;
    private float downX;
    private float downY;

    public MonthView(Context context) {
        super(context);
        // One sp in pixels, so the sizes below follow the user's font scale.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics());
        initTextPaint(mCurMonthTextPaint, 0xff111111, 16 * sp);
        initTextPaint(mOtherMonthTextPaint, 0xffe1e1e1, 16 * sp);
        initTextPaint(mCurMonthLunarTextPaint, 0xffe1e1e1, 10 * sp);
        initTextPaint(mOtherMonthLunarTextPaint, 0xffe1e1e1, 10 * sp);
        initTextPaint(mSchemeTextPaint, 0xff333333, 16 * sp);
        initTextPaint(mSchemeLunarTextPaint, 0xffe1e1e1, 10 * sp);
        initTextPaint(mSelectTextPaint, Color.WHITE, 16 * sp);
        initTextPaint(mCurDayTextPaint, Color.RED, 16 * sp);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0x800099ff);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xffefefef);
    }

    private static void initTextPaint(Paint paint, int color, float size) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(size);
    }

    /**
     * Shows the given month for the given calendar.
     */
    void setup(CalendarView parent, int year, int month) {
        this.parent = parent;
        this.year = year;
        this.month = month;
        this.mItemHeight = parent.getItemHeight();
        items.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // The number of days before the first of the month in its week, 0 when the month starts on
        // a Sunday.
        int leading = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Rounds up to whole weeks. A month starting on a Saturday with 31 days gives (6+31+6)/7 =
        // 6 rows; one starting on a Sunday with 28 days gives 34/7 = 4 rows.
        lineCount = (leading + days + 6) / 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < lineCount * 7; i++) {
            // The page's own year and month are passed as the shown month, so leading and trailing
            // days get currentMonth false.
            items.add(parent.buildCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH), year, month));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        // The row count may differ from the previous month's, so the height must be measured
        // again.
        requestLayout();
        invalidate();
    }

    int getYear() {
        return year;
    }

    int getMonth() {
        return month;
    }

    /**
     * Puts the calendar's current marks on the days shown.
     */
    void updateSchemes() {
        // Before setup there are no cells and no parent to read marks from.
        if (parent == null) {
            return;
        }
        for (Calendar item : items) {
            parent.applyScheme(item);
        }
        invalidate();
    }

    /**
     * Called once the cell size is known, before drawing.
     */
    protected void onPreviewHook() {
    }

    /**
     * Draws the selected day's background.
     *
     * @return true to draw the day's mark as well
     */
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Half the smaller cell side, less 4 pixels of margin.
        float radius = Math.min(mItemWidth, mItemHeight) / 2f - 4;
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius, mSelectedPaint);
        return true;
    }

    /**
     * Draws the mark of a day that has one.
     */
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // A colour of 0 falls back to the default mark colour.
        mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : 0xffefefef);
        // A small dot centred at 7/8 of the cell height, with a radius of 1/16 of the height.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
    }

    /**
     * Draws the day's number.
     */
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float cx = x + mItemWidth / 2f;
        Paint paint;
        // Precedence is selected, then today, then another month's day, then marked, then plain.
        if (isSelected) {
            paint = mSelectTextPaint;
        } else if (calendar.isCurrentDay()) {
            paint = mCurDayTextPaint;
        } else if (!calendar.isCurrentMonth()) {
            paint = mOtherMonthTextPaint;
        } else {
            paint = hasScheme ? mSchemeTextPaint : mCurMonthTextPaint;
        }
        canvas.drawText(String.valueOf(calendar.getDay()), cx, y + mTextBaseLine, paint);
    }

    protected boolean isSelected(Calendar calendar) {
        // Compares dates only, ignoring marks and flags.
        return parent != null && calendar.equals(parent.getSelectedCalendar());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Takes the height from rows times the row height, whatever the parent offers.
        int height = mItemHeight * lineCount;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepareSize(w);
    }

    private void prepareSize(int width) {
        mItemWidth = width / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        // Centres the text vertically in the cell using the current-month paint's font metrics.
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        onPreviewHook();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty() || parent == null) {
            return;
        }
        // Covers drawing that happens before onSizeChanged has set the cell width.
        if (mItemWidth == 0) {
            prepareSize(getWidth());
        }
        for (int i = 0; i < items.size(); i++) {
            Calendar calendar = items.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            // Highlights the selection only in its own month, so a neighbouring month's leading or
            // trailing cell with the same date stays plain.
            boolean selected = isSelected(calendar) && calendar.isCurrentMonth();
            boolean hasScheme = calendar.hasScheme();
            if (hasScheme) {
                // An unselected marked day always gets its mark. For a selected one, the value
                // returned by onDrawSelected decides whether the mark is drawn.
                boolean drawScheme = !selected || onDrawSelected(canvas, calendar, x, y, true);
                if (drawScheme) {
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (selected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Movement of half a cell or more counts as a swipe, not a tap. The cell is chosen
                // by where the finger lifts.
                if (Math.abs(event.getX() - downX) < mItemWidth / 2f && Math.abs(event.getY() - downY) < mItemHeight / 2f) {
                    Calendar calendar = calendarAt(event.getX(), event.getY());
                    if (calendar != null && parent != null) {
                        // Lets the view's click handling and accessibility see the tap before the
                        // day is reported.
                        performClick();
                        parent.onDayClicked(calendar);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private Calendar calendarAt(float x, float y) {
        if (mItemWidth == 0 || mItemHeight == 0) {
            return null;
        }
        int col = (int) (x / mItemWidth);
        int row = (int) (y / mItemHeight);
        // The column is capped at 6, so pixels left over when the width is not a multiple of 7 map
        // to the last column. Rows past the grid fall outside the bounds check and give null.
        int index = row * 7 + Math.min(col, 6);
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
