// Stand-in for com.boredream.bdcodehelper.util.l (BDCodeHelper, shrunk name; not served by any registry):
// runtime permissions: a(activity) keeps the app context, a(activity, perm) checks and b(activity, perm) requests.
package com.boredream.bdcodehelper.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

public class l {
    private static final int REQUEST_CODE = 1;
    private static Context appContext;

    public static void a(Activity activity) {
        appContext = activity.getApplicationContext();
    }

    public static boolean a(Activity activity, String permission) {
        return PermissionUtils.hasPermission(activity, permission);
    }

    public static void b(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }
}
