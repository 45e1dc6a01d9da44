// Stand-in for com.boredream.bdcodehelper.util.DisplayUtil (BDCodeHelper; not served by any registry):
// dp to px conversion by the display density.
package com.boredream.bdcodehelper.util;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
