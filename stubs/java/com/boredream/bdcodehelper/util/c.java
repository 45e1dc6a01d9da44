// Stand-in for com.boredream.bdcodehelper.util.c (BDCodeHelper, shrunk name; not served by any registry):
// date formatting: a(time, pattern) formats, b(time) names the day, c(time) gives date and time.
package com.boredream.bdcodehelper.util;

public class c {
    public static String a(long time, String pattern) {
        return DateUtils.format(time, pattern);
    }

    public static String b(long time) {
        return DateUtils.getDayLabel(time);
    }

    public static String c(long time) {
        return DateUtils.formatDateTime(time);
    }
}
