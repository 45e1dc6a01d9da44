// Stand-in for com.boredream.bdcodehelper.util.ClipboardUtil (BDCodeHelper; not served by any registry):
// puts a text on the clipboard.
package com.boredream.bdcodehelper.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
