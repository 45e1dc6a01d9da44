// Stand-in for com.boredream.bdcodehelper.util.DialogUtils (BDCodeHelper; not served by any registry):
// shows a message dialog with one or two buttons.
package com.boredream.bdcodehelper.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    public static AlertDialog showDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener positive) {
        return showDialog(context, title, message, positive, null);
    }

    public static AlertDialog showDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener positive,
                                         DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", positive);
        if (negative != null) builder.setNegativeButton("取消", negative);
        return builder.show();
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener positive,
                                                DialogInterface.OnClickListener negative) {
        return showDialog(context, title, message, positive, negative);
    }
}
