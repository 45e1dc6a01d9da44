/*
 * Refreshes the cached and stored app record for the current app id. Both entry points first
 * initialise AppInfoCache, then look up the row for AppUtil.getAppId and create a fresh AppInfo
 * when none exists. They then overwrite its id, secret, device token, versions, package name and
 * timestamp and save it through updateItem. They differ only in the update status they write:
 * initSdk's depends on whether the row existed, while update() always writes "1".
 */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;

import com.weltetia.jdpush_new.cache.AppInfoCache;
import com.weltetia.jdpush_new.db.AppInfoDbUtil;
import com.weltetia.jdpush_new.entity.dbEntity.AppInfo;
import com.weltetia.jdpush_new.log.Log;
import com.weltetia.jdpush_new.util.AppUtil;

import java.util.Date;

/**
 * 初始化缓存并更新appinfo数据表
 *
 */
public class AppInfoInitializer {
    private static final String TAG = AppInfoInitializer.class.getSimpleName();
    /**
     * 查询数据表，并更新appinfo信息
     *
     */
    public static void initSdk(Context cxt) {

        Log.i(TAG, "init SDK");
        //初始化缓存
        AppInfoCache.getInstance().init(cxt);
        //数据表更新
        AppInfo appInfo = AppInfoDbUtil.getInstance(cxt).findAppByAppid(AppUtil.getAppId(cxt));
        // A new row is marked "1". An existing row takes "1" or "0" from AppUtil.isPushEnabled, so
        // any status saved earlier is overwritten on every init.
        if(appInfo == null) {
            appInfo = new AppInfo();
            appInfo.setUpdateStatus("1");
        } else {
            String startusOfPushControl = AppUtil.isPushEnabled(cxt)?"1":"0";
            appInfo.setUpdateStatus(startusOfPushControl);
        }
        // Any exception from the AppUtil getters or from updateItem skips the save and is only
        // logged. The table then keeps its earlier row, and the status set above is not stored.
        try {
            appInfo.setAppId(AppUtil.getAppId(cxt));
            appInfo.setAppSecret(AppUtil.getAppSecret(cxt));
            appInfo.setDeviceToken(AppUtil.getDeviceToken(cxt));
            appInfo.setVersion_app(AppUtil.getAppVersion(cxt));
            appInfo.setVersion_os(AppUtil.getOsVersion());
            appInfo.setPackageName(AppUtil.getPackageName(cxt));
            // Stored as epoch milliseconds in decimal text.
            appInfo.setTime(String.valueOf(new Date().getTime()));
            AppInfoDbUtil.getInstance(cxt).updateItem(appInfo);
        } catch (Exception e) {
            Log.e(TAG, "相关配置缺失");
        }
    }

    /**
     * Unlike initSdk, the status is set to "1" inside the try, after every other field, so a
     * successful save always leaves the row flagged for sendRegistrationPage to send the 2104 page
     * again.
     */
    public static void update(Context cxt) {
        Log.i(TAG, "otherAppInit SDK");
        //初始化缓存
        AppInfoCache.getInstance().init(cxt);
        //数据表更新
        AppInfo appInfo = AppInfoDbUtil.getInstance(cxt).findAppByAppid(AppUtil.getAppId(cxt));
        if(appInfo == null) {
            appInfo = new AppInfo();
        }
        try {
            appInfo.setAppId(AppUtil.getAppId(cxt));
            appInfo.setAppSecret(AppUtil.getAppSecret(cxt));
            appInfo.setDeviceToken(AppUtil.getDeviceToken(cxt));
            appInfo.setVersion_app(AppUtil.getAppVersion(cxt));
            appInfo.setVersion_os(AppUtil.getOsVersion());
            appInfo.setPackageName(AppUtil.getPackageName(cxt));
            appInfo.setTime(String.valueOf(new Date().getTime()));
            appInfo.setUpdateStatus("1");
            AppInfoDbUtil.getInstance(cxt).updateItem(appInfo);
        } catch (Exception e) {
            Log.e(TAG, "相关配置缺失");
        }
    }

}
