// Stand-in for com.boredream.bdcodehelper.util.n (BDCodeHelper, shrunk name; not served by any registry):
// b(context) is the screen height in px.
package com.boredream.bdcodehelper.util;

import android.content.Context;

public class n {
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
