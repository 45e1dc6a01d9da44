// Stand-in for com.boredream.bdcodehelper.util.i (BDCodeHelper, shrunk name; not served by any registry):
// log lines: a debug, b info, c warning.
package com.boredream.bdcodehelper.util;

import android.util.Log;

public class i {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.w(tag, msg);
    }
}
