/*
 * Wraps Android's Log calls behind one switch, logEnabled, which the static block reads once from
 * the app's manifest meta-data. Every log method checks that switch before writing, so turning
 * logging off needs only the LOG_ENABLE meta-data entry set to false.
 */
package com.jd.rx_net_login_lib.net;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.util.PackageUtils;

public class LogUtils {

    private static boolean logEnabled = true;
    public static final boolean debugEnabled = logEnabled;
    public static final boolean verboseEnabled = logEnabled;
    public static final boolean infoEnabled = logEnabled;
    public static final boolean errorEnabled = logEnabled;
    public static final boolean warnEnabled = logEnabled;

    static {
        try {
            ApplicationInfo info = NetApplication.getInstance().getPackageManager().getApplicationInfo(PackageUtils.getPackageName(NetApplication.getInstance()), PackageManager.GET_META_DATA);
            // A missing key reads as false. If the lookup throws, for example because the app has
            // no meta-data bundle and metaData is null, the exception is caught and printed, and
            // logEnabled keeps its starting value of true.
            logEnabled = info.metaData.getBoolean("LOG_ENABLE", false);
            Log.i("Log", "enable:" + logEnabled);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String logFilePath = Environment.getExternalStorageDirectory() + "/jd_log.txt";

    public static void logDebug(String tag, String msg) {
        if (logEnabled) {
            // The calling thread's id is put before the message so lines from parallel network
            // threads can be told apart.
            Log.d(tag, "tid:" + android.os.Process.myTid() + "; -->" + msg);
        }
    }

    public static void logDebugThrowable(String tag, String msg, Throwable throwable) {
        if (logEnabled) {
            Log.d(tag, msg, throwable);
        }
    }


    public static void logVerbose(String tag, String msg) {
        if (logEnabled) {
            Log.v(tag, msg);
        }
    }


    public static void logInfo(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, msg);
        }
    }


    public static void logError(String tag, String msg) {
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }


}
