// Stand-in for com.boredream.bdcodehelper.c.e (BDCodeHelper, shrunk name; not served by any registry):
// a(context, dp) converts dp to px, a(sp, context) converts sp to px.
package com.boredream.bdcodehelper.c;

import android.content.Context;

import com.boredream.bdcodehelper.util.DeviceUtil;

public class e {
    public static int a(Context context, float dp) {
        return DeviceUtil.dp2px(context, dp);
    }

    public static int a(float sp, Context context) {
        return DeviceUtil.sp2px(sp, context);
    }
}
