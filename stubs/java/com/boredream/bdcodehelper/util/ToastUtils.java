// Stand-in for com.boredream.bdcodehelper.util.ToastUtils (BDCodeHelper; not served by any registry):
// shows short and long toasts.
package com.boredream.bdcodehelper.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
