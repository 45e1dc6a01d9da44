// Stand-in for com.boredream.bdcodehelper.util.e (BDCodeHelper, shrunk name; not served by any registry):
// a(context) is the app's version name; a(context, dp) and a(sp, context) convert to px.
package com.boredream.bdcodehelper.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class e {
    public static String a(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            return "";
        }
    }

    public static int a(Context context, float dp) {
        return DeviceUtil.dp2px(context, dp);
    }

    public static int a(float sp, Context context) {
        return DeviceUtil.sp2px(sp, context);
    }
}
