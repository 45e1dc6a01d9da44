// Stand-in for com.boredream.bdcodehelper.util.DateUtils (BDCodeHelper; not served by any registry):
// formats times (ms since epoch) and names the day of a time relative to today.
package com.boredream.bdcodehelper.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** 今天/昨天/明天 for those days, else the day of the week. */
    public static String getDayLabel(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        long days = (startOfDay(day) - startOfDay(today)) / (24L * 3600 * 1000);
        if (days == 0) return "今天";
        if (days == -1) return "昨天";
        if (days == 1) return "明天";
        return WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static long startOfDay(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 12);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }
}
