// Stand-in for com.boredream.bdcodehelper.util.DeviceUtil (BDCodeHelper; not served by any registry):
// dp/sp to px conversions and the app's name.
package com.boredream.bdcodehelper.util;

import android.content.Context;

public class DeviceUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(float sp, Context context) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int spToPx(float sp, Context context) {
        return sp2px(sp, context);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
