/*
 * Returns the distribution channel from a library call, and falls back to "jingdong" when that
 * result is null or empty.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;
import android.text.TextUtils;

public class ChannelUtil {
    public ChannelUtil() {
    }

    public static String getChannel(Context context) {
        String channel = com.meituan.android.walle.f.a(context);
        if(TextUtils.isEmpty(channel)) {
            channel = "jingdong";
        }

        return channel;
    }
}
