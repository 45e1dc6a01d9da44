// Stand-in for com.boredream.bdcodehelper.util.ReportGuard (BDCodeHelper; not served by any registry):
// tells whether crash reporting is blocked for this build: it is for a debuggable build.
package com.boredream.bdcodehelper.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class ReportGuard {
    public static boolean isBlocked(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
