// Stand-in for com.boredream.bdcodehelper.util.o (BDCodeHelper, shrunk name; not served by any registry):
// a(context, text) shows a short toast.
package com.boredream.bdcodehelper.util;

import android.content.Context;

public class o {
    public static void a(Context context, String text) {
        ToastUtils.showShortToast(context, text);
    }
}
