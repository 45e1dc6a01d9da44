// Stand-in for com.boredream.bdcodehelper.util.PermissionUtils (BDCodeHelper; not served by any registry):
// checks runtime permissions; for a missing one shows a dialog that leads to the app's settings page.
package com.boredream.bdcodehelper.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAllPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) return false;
        }
        return true;
    }

    public static void showDialogIfNotGranted(final Activity activity, String permission) {
        if (hasPermission(activity, permission)) return;
        new AlertDialog.Builder(activity)
                .setMessage("需要权限：" + permission + "，请在设置中开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showDialogIfAnyNotGranted(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                showDialogIfNotGranted(activity, permission);
                return;
            }
        }
    }
}
