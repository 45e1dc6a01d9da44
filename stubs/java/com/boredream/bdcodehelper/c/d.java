// Stand-in for com.boredream.bdcodehelper.c.d (BDCodeHelper, shrunk name; not served by any registry):
// a(context) is the screen height in px, a(context, dp) converts dp to px.
package com.boredream.bdcodehelper.c;

import android.content.Context;

import com.boredream.bdcodehelper.util.DeviceUtil;

public class d {
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int a(Context context, float dp) {
        return DeviceUtil.dp2px(context, dp);
    }
}
