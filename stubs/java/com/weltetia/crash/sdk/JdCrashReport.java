// Stand-in for com.weltetia.crash.sdk.JdCrashReport (a crash report SDK; not served by any registry):
// init keeps the app context and its key, secret and extra fields; nothing is reported anywhere.
package com.weltetia.crash.sdk;

import android.content.Context;

public class JdCrashReport {
    private static Context context;
    private static String appKey, appSecret, extra1, extra2;

    public static void init(Context ctx, String key, String secret, String field1, String field2) {
        context = ctx.getApplicationContext();
        appKey = key;
        appSecret = secret;
        extra1 = field1;
        extra2 = field2;
    }
}
