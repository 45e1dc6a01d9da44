/*
 * Process-wide singleton that holds AppInfo objects in a map keyed by app id; every method is
 * synchronized, so callers on any thread see one consistent map.
 */
package com.weltetia.jdpush_new.cache;

import android.content.Context;

import com.weltetia.jdpush_new.entity.dbEntity.AppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory copy of the app_info rows, by app id.
 */
public class AppInfoCache {
    private static AppInfoCache instance;
    private final Map<String, AppInfo> apps = new HashMap<>();

    public static synchronized AppInfoCache getInstance() {
        if (instance == null) {
            instance = new AppInfoCache();
        }
        return instance;
    }

    /**
     * Only empties the map; entries come back only through put.
     */
    public synchronized void init(Context context) {
        apps.clear();
    }

    public synchronized void put(AppInfo appInfo) {
        // A null AppInfo is ignored, and a second AppInfo with the same app id replaces the first.
        if (appInfo != null) {
            apps.put(appInfo.getAppId(), appInfo);
        }
    }
}
