/*
 * A serializable value for one day: year, 1-based month, day of month, weekday, whether it belongs
 * to the month it was built for, whether it is today, and an optional mark with its colour.
 * Ordering, equality and hashing all use the packed number year*10000+month*100+day, so two
 * objects with the same date but different marks or flags are equal. CalendarView fills the
 * weekday and the two flags through package-private setters when it builds a day.
 */
package com.garsalix.common.view.calendar;

import java.io.Serializable;

/**
 * 日历中的一天: the date, whether it lies in the month shown and is today, and its mark (scheme)
 * with the mark's colour. Two days are equal when their dates are.
 */
public class Calendar implements Serializable, Comparable<Calendar> {

    private int year;
    private int month;
    private int day;
    /**
     * 0 Sunday ... 6 Saturday
     */
    private int week;
    /**
     * True when the day lies in the month of the page it was built for; false for the leading and
     * trailing days of neighbouring months.
     */
    private boolean currentMonth;
    /**
     * Set by comparing with the device date at the time the object was built, so it can go stale.
     */
    private boolean currentDay;
    private String scheme;
    /**
     * 0 means no colour of its own; MonthView then uses its default mark colour.
     */
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    void setWeek(int week) {
        this.week = week;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /**
     * A null or empty mark both count as no mark.
     */
    public boolean hasScheme() {
        return scheme != null && scheme.length() > 0;
    }

    /**
     * Whether this day is before today.
     */
    public boolean isCurrentDayBefore() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        // java.util.Calendar months are 0-based, hence the +1 to match this class's 1-based month.
        return compareTo(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH)) < 0;
    }

    int compareTo(int y, int m, int d) {
        // Packing is ordered because month and day stay below 100: e.g. 20240305 - 20240401 = -96.
        // Only the sign is meaningful.
        return (year * 10000 + month * 100 + day) - (y * 10000 + m * 100 + d);
    }

    @Override
    public int compareTo(Calendar other) {
        // A null other sorts before this day.
        return other == null ? 1 : compareTo(other.year, other.month, other.day);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar c = (Calendar) o;
        return year == c.year && month == c.month && day == c.day;
    }

    @Override
    public int hashCode() {
        // Uses the same packed number as compareTo, so it agrees with equals.
        return year * 10000 + month * 100 + day;
    }

    /**
     * yyyyMMdd, the key of the marks given to CalendarView.setSchemeDate.
     */
    @Override
    public String toString() {
        // Month and day are padded to two digits, the year is not: year 2024, month 3, day 5 gives
        // "20240305".
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
