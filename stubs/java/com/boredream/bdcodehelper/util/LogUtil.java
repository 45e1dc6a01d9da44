// Stand-in for com.boredream.bdcodehelper.util.LogUtil (BDCodeHelper; not served by any registry):
// writes a debug log line.
package com.boredream.bdcodehelper.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
