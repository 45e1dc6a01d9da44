// Stand-in for com.boredream.bdcodehelper.c.c (BDCodeHelper, shrunk name; not served by any registry):
// dates: a(time, pattern) formats a time, a(date1, date2) tells whether both fall on the same day.
package com.boredream.bdcodehelper.c;

import com.boredream.bdcodehelper.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class c {
    public static String a(long time, String pattern) {
        return DateUtils.format(time, pattern);
    }

    public static boolean a(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
