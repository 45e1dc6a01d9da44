// Stand-in for com.boredream.bdcodehelper.c.i (BDCodeHelper, shrunk name; not served by any registry):
// a(tag, msg) writes a debug log line.
package com.boredream.bdcodehelper.c;

import android.util.Log;

public class i {
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }
}
