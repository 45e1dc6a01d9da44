/*
 * Small helpers for request values: truncate shortens a string, and the other two forward to
 * DeviceInfo and ChannelUtil for the app version and channel.
 */
package com.jd.rx_net_login_lib.net;

import android.content.Context;

import com.jd.rx_net_login_lib.util.ChannelUtil;
import com.jd.rx_net_login_lib.util.DeviceInfo;

/**
 * The values that the request headers and HTTP-DNS parameters carry.
 */
public class ParamUtils {
    /**
     * A null string, or one no longer than length, comes back unchanged; "abcdef" with length 3
     * gives "abc".
     */
    public static String truncate(String original, int length) {
        return (original == null || original.length() <= length) ? original : original.substring(0, length);
    }

    public static String getVersionName(Context context) {
        return DeviceInfo.getAppVersion(context);
    }

    public static String getPartner(Context context) {
        return ChannelUtil.getChannel(context);
    }
}
