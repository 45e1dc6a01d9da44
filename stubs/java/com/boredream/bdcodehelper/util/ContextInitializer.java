// Stand-in for com.boredream.bdcodehelper.util.ContextInitializer (BDCodeHelper; not served by any registry):
// keeps the application context for the library.
package com.boredream.bdcodehelper.util;

import android.content.Context;

public class ContextInitializer {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
