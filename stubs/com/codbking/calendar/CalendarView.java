// Stand-in for codbking calendar's com.codbking.calendar.CalendarView (not served): one month page
// of 6 weeks x 7 days, each cell made by the adapter; a tapped cell is reported to the listener
// (CalendarView.a_2) with the previously picked cell.
package com.codbking.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CalendarView extends ViewGroup {

    /** Told which day was picked, with the day picked before. */
    public interface a_2 {
        /**
         * @param before true when the pick came from turning to another month, false for a tap
         */
        void a(View oldView, View view, int position, d bean, d oldBean, boolean before, int oldPosition);
    }

    /** Reports taps on the cells to the calendar that holds this page. */
    interface CellClickListener {
        void onCellClick(CalendarView page, View view, int position, d bean);
    }

    private final List<d> cells;
    private final int year;
    private final int month;
    private CellClickListener cellClickListener;

    CalendarView(Context context, int year, int month, b_2 adapter) {
        super(context);
        this.year = year;
        this.month = month;
        this.cells = g.monthCells(year, month);
        for (int i = 0; i < cells.size(); i++) {
            final int position = i;
            final d bean = cells.get(i);
            View cell = adapter.a(null, this, bean);
            addView(cell);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cellClickListener != null) {
                        cellClickListener.onCellClick(CalendarView.this, v, position, bean);
                    }
                }
            });
        }
    }

    void setCellClickListener(CellClickListener listener) {
        this.cellClickListener = listener;
    }

    int getYear() {
        return year;
    }

    int getMonth() {
        return month;
    }

    d getBean(int position) {
        return cells.get(position);
    }

    /** Position of the day of this page's month, or of its first day when it has no such day. */
    int positionOf(int day) {
        int first = -1;
        for (int i = 0; i < cells.size(); i++) {
            d bean = cells.get(i);
            if (bean.h == 0) {
                if (first < 0) {
                    first = i;
                }
                if (bean.c == day) {
                    return i;
                }
            }
        }
        return first;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / 7;
        int cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        if (cellHeight == 0) {
            cellHeight = cellWidth;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, cellHeight * 6);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % 7) * child.getMeasuredWidth();
            int top = (i / 7) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
