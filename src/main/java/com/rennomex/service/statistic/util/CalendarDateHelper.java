/*
 * Builds calendar picker dialogs and turns a selected DateDescripter into display text, a year
 * label and a string status code. The two factory methods differ only in the type values they pass
 * to CalendarDialog.hideTypes. getDefaultStatusCode delegates to getStatusCode with the today
 * check switched on. The null-guarded methods use TextFormatUtils.isEmpty, so a null descriptor
 * yields "" from them.
 */
package com.rennomex.service.statistic.util;

import android.app.Activity;

import com.rennomex.service.widget.calendar.custome.bean.DateDescripter;
import com.rennomex.service.widget.dialog.CalendarDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarDateHelper {
    /**
     * Returns a new dialog on each call, with the single type value 5 handed to hideTypes before
     * returning.
     */
    public static CalendarDialog createYearCalendar(Activity activity) {
        CalendarDialog calendar = new CalendarDialog(activity);
        List<Integer> list = new ArrayList<>();
        list.add(5);
        calendar.hideTypes(list);
        return calendar;
    }

    /**
     * Same as createYearCalendar, but passes both 1 and 5 to hideTypes.
     */
    public static CalendarDialog createDayAndYearCalendar(Activity activity) {
        CalendarDialog calendar = new CalendarDialog(activity);
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(5);
        calendar.hideTypes(list);
        return calendar;
    }

    /**
     * Subtracts a fixed 86,400,000 ms (1000 × 60 × 60 × 24, computed as a long because of the L
     * suffix) from the current clock time and wraps the result in a descriptor.
     */
    public static DateDescripter getYesterday() {
        // 当前时间减去一天
        long yesterdayTime = System.currentTimeMillis() - 1000L * 60 * 60 * 24;
        Date yesterday = new Date(yesterdayTime);
        return DateDescripter.create(yesterday);
    }


    /**
     * The day type gives year, month and day joined by hyphens with no zero padding, so month 3
     * and day 9 end as "-3-9". Week, month and year types give just that one number, and any other
     * type gives "". The descriptor is read without a null check.
     */
    public static String getDisplayText(DateDescripter descripter) {
        switch (descripter.getType()) {
            case DateDescripter.TYPE_DAY:
                return descripter.getYear() + "-" + descripter.getMonth() + "-" + descripter.getDay();
            case DateDescripter.TYPE_WEEK:
                return String.valueOf(descripter.getWeek());
            case DateDescripter.TYPE_MONTH:
                return String.valueOf(descripter.getMonth());
            case DateDescripter.TYPE_YEAR:
                return String.valueOf(descripter.getYear());
        }
        return "";
    }


    /**
     * Maps the descriptor type to a status code; any unlisted type falls through to "-1". Only
     * null is caught by isEmpty here, since a descriptor is not a string or collection.
     */
    public static String getStatusCode(DateDescripter descripter, boolean yestody) {

        if(TextFormatUtils.isEmpty(descripter)) {
            return "";
        }

        switch (descripter.getType()) {
            case DateDescripter.TYPE_DAY: {

                // 判断选中的日期是否是今天
                if (yestody) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar months count from zero, so one is added before comparing with the
                    // descriptor's month.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    // Only an exact match of year, month and day with the device's current date
                    // returns "-1". Any other day, or yestody false, falls to "0".
                    if (year == descripter.getYear() && month == descripter.getMonth() && day == descripter.getDay()) {
                        return "-1";
                    }
                }
                return "0";
            }
            case DateDescripter.TYPE_MONTH: {
                return "1";
            }
            case DateDescripter.TYPE_WEEK: {
                return "3";
            }
            case DateDescripter.TYPE_YEAR:
                return "2";
        }
        return "-1";
    }

    /**
     * Turns the today check on, so a day selection of the current date maps to "-1" rather than
     * "0".
     */
    public static String getDefaultStatusCode(DateDescripter descripter) {
        return getStatusCode(descripter, true);
    }

    /**
     * Returns "" for a null descriptor, else the year as plain digits.
     */
    public static String getYearLabel(DateDescripter descripter) {
        if(TextFormatUtils.isEmpty(descripter)) {
            return "";
        }
        return String.valueOf(descripter.getYear());
    }

}
