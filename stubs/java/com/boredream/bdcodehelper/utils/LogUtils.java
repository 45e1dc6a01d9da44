// Stand-in for com.boredream.bdcodehelper.utils.LogUtils (BDCodeHelper; not served by any registry):
// writes a debug log line.
package com.boredream.bdcodehelper.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
