/*
 * Each constructor call overwrites the static instance, so get returns the last one built, or null
 * before any.
 */
package jd.wjlogin_sdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's description (android id, brand, model, product), the last one made.
 */
public final class DeviceInfo {
    private static DeviceInfo instance;
    private final String text;

    public DeviceInfo(Context context) {
        String androidId = "";
        // If the settings lookup throws, the id stays empty and the text starts with a colon, as
        // in ":Brand:Model:Product".
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Throwable e) {
        }
        text = androidId + ":" + Build.BRAND + ":" + Build.MODEL + ":" + Build.PRODUCT;
        instance = this;
    }

    public static DeviceInfo get() {
        return instance;
    }

    @Override
    public String toString() {
        return text;
    }
}
