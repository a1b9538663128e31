// Stand-in for codbking calendar's CalendarUtil under the obfuscated name the app uses,
// com.codbking.calendar.g (not served): date helpers of the calendar.
package com.codbking.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class g {

    private g() {
    }

    /** {year, month (1-12), day} of the date. */
    public static int[] a(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * The 42 cells (6 weeks from Sunday) of the month: the days of the month with the days before
     * and after it that fill its first and last week.
     */
    static List<d> monthCells(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        List<d> cells = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            d bean = new d(y, m, calendar.get(Calendar.DAY_OF_MONTH));
            int cmp = y * 12 + m - (year * 12 + month);
            bean.h = cmp < 0 ? -1 : (cmp > 0 ? 1 : 0);
            bean.g = bean.h == 0;
            cells.add(bean);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return cells;
    }
}
