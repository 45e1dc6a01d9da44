// Stand-in for com.boredream.bdcodehelper.util.d (BDCodeHelper, shrunk name; not served by any registry):
// a(context) is the screen height in px.
package com.boredream.bdcodehelper.util;

import android.content.Context;

public class d {
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
