/*
 * Static wrapper around a Tray AppPreferences instance, created lazily from the context passed to
 * init. Until init runs, every put is dropped and every getter returns its fallback, so init must
 * come first, as the application does in attachBaseContext.
 */
package com.jd.rx_net_login_lib.util;

import android.content.Context;

import net.grandcentrix.tray.AppPreferences;

public class PrefsStore {

    private static Context context;


    private static AppPreferences store;

    public static void init(Context context2) {
        context = context2;
    }

    public static AppPreferences getStore() {
        if (context != null) {
            if (store == null) {
                store = new AppPreferences(context);
            }
            return store;
        }
        return null;
    }

    public static void putString(String key, String value) {
        AppPreferences store = getStore();
        if (store != null) {
            store.put(key, value);
        }
    }

    public static void putBoolean(String key, boolean val) {
        AppPreferences store = getStore();
        if (store != null) {
            store.put(key, val);
        }
    }

    /**
     * Without a store this returns false regardless of defaultValue.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        AppPreferences store = getStore();
        if (store != null) {
            return store.getBoolean(key, defaultValue);
        }
        return false;
    }

    public static String getString(String key) {
        AppPreferences store = getStore();
        if (store != null) {
            // A missing key reads as "", the same value returned when no store exists.
            return store.getString(key, "");
        }
        return "";
    }

    public static void putLong(String key, long val) {
        AppPreferences store = getStore();
        if (store != null) {
            store.put(key, val);
        }
    }

    public static long getLong(String key, long defaultValue) {
        AppPreferences store = getStore();
        if (store != null) {
            return store.getLong(key, defaultValue);
        }
        // Unlike getBoolean, this falls back to the caller's default when no store exists.
        return defaultValue;
    }
}
