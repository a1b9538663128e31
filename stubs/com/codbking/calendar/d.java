// Stand-in for codbking calendar's CalendarBean under the obfuscated name the app uses,
// com.codbking.calendar.d (not served): one day cell of a month page.
package com.codbking.calendar;

public class d {
    /** Year. */
    public int a;
    /** Month, 1 to 12. */
    public int b;
    /** Day of the month. */
    public int c;
    /** Set by the app: the day has classes. */
    public boolean e;
    /** Set by the app: the day as "yyyy-MM-dd". */
    public String f;
    /** Whether the day belongs to the page's own month. */
    public boolean g;
    /** 0 for a day of the page's month, -1 for the month before, 1 for the month after. */
    public int h;

    public d(int year, int month, int day) {
        this.a = year;
        this.b = month;
        this.c = day;
    }
}
