// Stand-in for com.boredream.bdcodehelper.util.g (BDCodeHelper, shrunk name; not served by any registry):
// a(context, dp) converts dp to px, b(context, sp) converts sp to px.
package com.boredream.bdcodehelper.util;

import android.content.Context;

public class g {
    public static int a(Context context, float dp) {
        return DeviceUtil.dp2px(context, dp);
    }

    public static int b(Context context, float sp) {
        return DeviceUtil.sp2px(sp, context);
    }
}
