/*
 * Provides a per-device id cached at two levels: a static field and the "uuid" preference. getUuid
 * checks the cache, otherwise builds the id from DeviceInfo.getDeviceKey and persists it when
 * non-empty. The static field is filled only when the value is read back from preferences.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class PackageUtils {
    public PackageUtils() {
    }

    private static PackageUtils.Callback callback = new PackageUtils.Callback() {
    };
    private static String cachedUuid;

    public static String getUuid(Context context) {
        String uuid = getCachedUuid(context);
        // An empty key is never stored, so it is rebuilt on the next call.
        if(TextUtils.isEmpty(uuid)) {
            uuid = DeviceInfo.getDeviceKey(context);
            if(isNotEmpty(uuid)) {
                try {
                    // PrefsStore drops the write when it has no context, and any error is ignored;
                    // either way the computed id is still returned.
                    PrefsStore.putString("uuid", uuid);
                } catch (Exception e) {
                    ;
                }
            }
        }

        return uuid;
    }

    private static String getCachedUuid(Context context) {
        if(!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        } else {
            // PrefsStore returns "" for a missing key or an uninitialised store, which leads to
            // null here.
            String uuid = PrefsStore.getString("uuid");
            if(isNotEmpty(uuid)) {
                cachedUuid = uuid;
                return cachedUuid;
            } else {
                return null;
            }
        }
    }

    private static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns the lowercase hex MD5 of the default-charset bytes, 32 characters with leading
     * zeros kept, or "" on error.
     */
    public static String md5Hex(String in) {
        String out = "";

        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(in.getBytes());
            byte[] digest = mDigest.digest();
            out = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            ;
        }

        return out;
    }

    public interface Callback {
    }
}
