// Stand-in for com.boredream.bdcodehelper.util.LogUtils (BDCodeHelper; not served by any registry):
// writes debug log lines.
package com.boredream.bdcodehelper.util;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
