// Stand-in for com.boredream.bdcodehelper.util.f (BDCodeHelper, shrunk name; not served by any registry):
// a(context, title, message, ok, cancel) shows a confirm dialog; a(context, phone) opens the dialer.
package com.boredream.bdcodehelper.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class f {
    public static void a(Context context, String title, String message,
                         DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        DialogUtils.showConfirmDialog(context, title, message, positive, negative);
    }

    public static void a(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
