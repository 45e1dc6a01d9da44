// Stand-in for com.boredream.bdcodehelper.c.a (BDCodeHelper, shrunk name; not served by any registry):
// a(context, text) copies a text to the clipboard (class a, written a_2 here).
package com.boredream.bdcodehelper.c;

import android.content.Context;

import com.boredream.bdcodehelper.util.ClipboardUtil;

public class a_2 {
    public static void a(Context context, String text) {
        ClipboardUtil.copyToClipboard(context, text);
    }
}
