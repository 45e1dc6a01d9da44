/*
 * Reads configuration from the application's manifest meta-data bundle and package info, and keeps
 * a generated device token in private preferences. The page helpers share one path: body() fills
 * the common fields, each helper adds its own, the entity is stored with status "1" through its DB
 * util, and only then is it passed to MessageSender. A failed or lost send therefore still leaves
 * a row behind. Two entities are used for this: NecessaryMessage for registration, bind and
 * unbind, and RecordPushInfo for open records.
 */
package com.weltetia.jdpush_new.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import com.weltetia.jdpush_new.JDSPushService;
import com.weltetia.jdpush_new.db.AppInfoDbUtil;
import com.weltetia.jdpush_new.db.NecessaryPageDbUtil;
import com.weltetia.jdpush_new.db.RecordOpenPushInfoUtil;
import com.weltetia.jdpush_new.entity.dbEntity.AppInfo;
import com.weltetia.jdpush_new.entity.dbEntity.NecessaryMessage;
import com.weltetia.jdpush_new.entity.dbEntity.RecordPushInfo;
import com.weltetia.jdpush_new.log.Log;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App settings (manifest meta-data JDPUSH_APPID, JDPUSH_APPSECRET, JDPUSH_ENV), the device token,
 * and the pages sent on the one-shot link (registration, bind/unbind, open record). Each such page
 * is stored first (status "1") and marked "0" by ServerResponseHandler when the server answers;
 * pages still at "1" are sent again after the next login. The int argument is the dev mode
 * (DEVMODLE); the app passes 0.
 */
public class AppUtil {
    private static final String TAG = AppUtil.class.getSimpleName();

    /**
     * Never returns null. A missing package or an absent metaData bundle gives an empty Bundle, so
     * every key simply reads as null.
     */
    private static Bundle meta(Context context) {
        try {
            Bundle bundle = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return bundle == null ? new Bundle() : bundle;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    private static String metaString(Context context, String key) {
        // toString keeps numeric meta-data usable: a value declared as android:value="12345" is
        // stored as an Integer and comes back as "12345".
        Object value = meta(context).get(key);
        return value == null ? null : value.toString();
    }

    /**
     * The push service's entry in the manifest, or null.
     */
    public static Object checkPushEnvironment(Context context) {
        try {
            // getServiceInfo throws NameNotFoundException when the component is not declared, and
            // that exception is the check.
            return context.getPackageManager().getServiceInfo(new ComponentName(context, JDSPushService.class), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "JDSPushService is not declared in the manifest");
            return null;
        }
    }

    /**
     * The app id from the manifest, or null.
     */
    public static Object checkAppConfig(Context context) {
        // Returns the raw Bundle value, so a numeric app id comes back as an Integer, unlike the
        // String from getAppId.
        Object appId = meta(context).get("JDPUSH_APPID");
        if (appId == null) {
            Log.e(TAG, "meta-data JDPUSH_APPID is missing");
        }
        return appId;
    }

    public static String getAppId(Context context) {
        return metaString(context, "JDPUSH_APPID");
    }

    public static String getAppSecret(Context context) {
        return metaString(context, "JDPUSH_APPSECRET");
    }

    /**
     * "1" selects the internal push address (see PushConnection); unset means the public one.
     */
    public static String getEnvFlag(Context context) {
        return metaString(context, "JDPUSH_ENV");
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isPushEnabled(Context context) {
        // Reflects whether the user allows notifications for this app, not the state of the push
        // connection.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * This device's token: made once and kept in the push client's preferences.
     */
    public static synchronized String getDeviceToken(Context context) {
        // Synchronized on the class, so two concurrent first calls cannot each make and store a
        // different token.
        SharedPreferences sp = context.getSharedPreferences("jdpush", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            // A random UUID with its four hyphens removed, giving 32 hex characters.
            token = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // value, so later calls in this process return the same token.
            sp.edit().putString("device_token", token).apply();
        }
        return token;
    }

    public static void getDeviceToken(Context context, MakeDeviceTokenListener listener) {
        // The listener is called synchronously, on the caller's thread, with the stored or newly
        // made token.
        listener.onMakeDeviceToken(getDeviceToken(context));
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 8 this list holds only the caller's own services. Matching is by fully
        // qualified class name.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (serviceClass.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the stored app_info row is missing or was written by another app version.
     */
    public static boolean shouldUpdate(Context context) {
        AppInfo appInfo = AppInfoDbUtil.getInstance(context).findAppByAppid(getAppId(context));
        // String.valueOf guards against a null version name. For example, a stored "1.2" with a
        // running "1.3" gives true, and so does a missing row.
        return appInfo == null || !String.valueOf(getAppVersion(context)).equals(appInfo.getVersion_app());
    }

    /**
     * Fields common to every page stored by this class. DEVMODLE goes in as a JSON number, not a
     * string.
     */
    private static JSONObject body(Context context, int devMode, String deviceToken) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("APPID", getAppId(context));
        body.put("DEVICE_TOKEN", deviceToken);
        body.put("PKG_NAME", getPackageName(context));
        body.put("DEVMODLE", devMode);
        return body;
    }

    /**
     * The row is written before the send, so the page survives a failed send. updateItem replaces
     * any earlier row with the same id and resets its status to "1".
     */
    private static void sendNecessaryPage(Context context, int devMode, String id, short command, JSONObject body) {
        NecessaryMessage message = new NecessaryMessage();
        message.setId(id);
        message.setAppId(getAppId(context));
        message.setCommand(String.valueOf(command));
        message.setMsgBody(body.toString());
        message.setStatus("1");
        NecessaryPageDbUtil.getInstance(context).updateItem(message);
        // The whole NecessaryMessage goes out as JSON, with the page body nested as a string under
        // msgBody.
        MessageSender.send(context, command, NecessaryMessage.toJson(message), devMode);
    }

    /**
     * Registration page (2104) with the given device token.
     */
    public static void sendPage(Context context, int devMode, String deviceToken, short command) {
        try {
            JSONObject body = body(context, devMode, deviceToken);
            body.put("VERSION_APP", getAppVersion(context));
            body.put("VERSION_OS", getOsVersion());
            // The id joins appId, devMode and command: app id "A1", devMode 0 and command 2104
            // give "A102104". Each app and devMode therefore keeps one registration row.
            sendNecessaryPage(context, devMode, getAppId(context) + devMode + command, command, body);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Bind (2108) or unbind (2110) the user id (the app passes the signed-in account) to this device.
     */
    public static void sendClientIdCommand(Context context, int devMode, String clientId, String extra, short command) {
        try {
            // Uses this device's stored token, not a caller-supplied one.
            JSONObject body = body(context, devMode, getDeviceToken(context));
            body.put("CLIENTID", clientId);
            body.put("EXTRA", extra);
            // Bind and unbind share the id appId+devMode, for example "A10". Whichever was sent
            // last replaces the other's row in necessary_page.
            sendNecessaryPage(context, devMode, getAppId(context) + devMode, command, body);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Open record (2112) for the message whose sequence number is given.
     */
    public static void sendOpenRecord(Context context, int devMode, String deviceToken, String msgSeq, short command) {
        try {
            JSONObject body = body(context, devMode, deviceToken);
            body.put("MSGSEQ", msgSeq);
            // No id is set, so updateItem inserts a new row on every call. Opening the same msgSeq
            // twice stores two rows.
            RecordPushInfo info = new RecordPushInfo();
            info.setAppId(getAppId(context));
            info.setMsgBody(body.toString());
            info.setCommand(String.valueOf(command));
            info.setStatus("1");
            info.setMsgSeq(msgSeq);
            RecordOpenPushInfoUtil.getInstance(context).updateItem(info);
            // Like necessary pages, the whole record is sent as JSON, with the page body nested in
            // msgBody.
            MessageSender.send(context, command, RecordPushInfo.toJson(info), devMode);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
