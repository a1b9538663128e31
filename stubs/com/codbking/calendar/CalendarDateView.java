// Stand-in for codbking calendar's com.codbking.calendar.CalendarDateView (not served): a pager of
// month pages (CalendarView) made with a day adapter; it reports the picked day to its listener
// when a day is tapped and, with before = true, when another month is turned to.
package com.codbking.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * A ViewPager of month pages: each page is made for the month that lies position minus
 * currentIndex months from now, and it stays in pages until destroyItem or init drops it. A tapped
 * cell, or a page that is turned to (today's cell in the current month, else day 1), goes to pick.
 * pick swaps in the new selection and tells the listener the old and new view, bean and position,
 * with before true only for page turns.
 */
public class CalendarDateView extends ViewPager {

    private final SparseArray<CalendarView> pages = new SparseArray<>();
    private CalendarView.a_2 itemClickListener;
    private View selectedView;
    private d selectedBean;
    private int selectedPosition = -1;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CalendarView page = pages.get(position);
                if (page == null) {
                    return;
                }
                int[] today = g.a(new java.util.Date());
                boolean thisMonth = page.getYear() == today[0] && page.getMonth() == today[1];
                int cell = page.positionOf(thisMonth ? today[2] : 1);
                if (cell >= 0) {
                    pick(page.getChildAt(cell), cell, page.getBean(cell), true);
                }
            }
        });
    }

    /** Forgets the picked day and the month pages made so far. */
    public void init() {
        pages.clear();
        selectedView = null;
        selectedBean = null;
        selectedPosition = -1;
    }

    /**
     * Shows count month pages made with the adapter; the page at currentIndex is this month, the
     * ones before it earlier months.
     */
    public void setAdapter(final b_2 adapter, final int count, final int currentIndex) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, position - currentIndex);
                CalendarView page = new CalendarView(getContext(), calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1, adapter);
                page.setCellClickListener(new CalendarView.CellClickListener() {
                    @Override
                    public void onCellClick(CalendarView p, View view, int cell, d bean) {
                        pick(view, cell, bean, false);
                    }
                });
                container.addView(page);
                pages.put(position, page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                if (pages.get(position) == object) {
                    pages.remove(position);
                }
            }
        });
        setCurrentItem(currentIndex, false);
    }

    public void setOnItemClickListener(CalendarView.a_2 listener) {
        this.itemClickListener = listener;
    }

    private void pick(View view, int position, d bean, boolean before) {
        View oldView = selectedView;
        d oldBean = selectedBean;
        int oldPosition = selectedPosition;
        selectedView = view;
        selectedBean = bean;
        selectedPosition = position;
        if (itemClickListener != null) {
            itemClickListener.a(oldView, view, position, bean, oldBean, before, oldPosition);
        }
    }

    /** As tall as its month page. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (height > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
