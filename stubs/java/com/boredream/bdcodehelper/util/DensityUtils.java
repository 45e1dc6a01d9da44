// Stand-in for com.boredream.bdcodehelper.util.DensityUtils (BDCodeHelper; not served by any registry):
// dp to px conversions by the display density.
package com.boredream.bdcodehelper.util;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
