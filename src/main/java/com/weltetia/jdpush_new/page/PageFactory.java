/*
 * Static builders for outgoing MessagePage frames, all going through page(), which narrows the int
 * command to short. Login and connect bodies are built here from AppUtil's settings. Registration,
 * bind, unbind and open pages take the caller's body string unchanged. Reply and uninstall pages
 * are built from a PushMsg plus this device's token. A builder returns a null page only when the
 * PushMsg is null or the JSON fails.
 */
package com.weltetia.jdpush_new.page;

import android.content.Context;

import com.weltetia.jdpush_new.entity.MessagePage;
import com.weltetia.jdpush_new.entity.dbEntity.PushMsg;
import com.weltetia.jdpush_new.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the pages the client sends. Pages with a String argument take their body ready made (JSON
 * built by AppUtil).
 */
public class PageFactory {

    private static MessagePage page(int command, String body) {
        MessagePage page = new MessagePage();
        page.setCommand((short) command);
        page.setMsgBody(body);
        return page;
    }

    /**
     * Returns null on JSONException, in which case login and connect pages are still built, with a
     * null body.
     */
    private static String appBody(Context context) {
        try {
            JSONObject body = new JSONObject();
            body.put("APPID", AppUtil.getAppId(context));
            body.put("DEVICE_TOKEN", AppUtil.getDeviceToken(context));
            body.put("PKG_NAME", AppUtil.getPackageName(context));
            body.put("VERSION_APP", AppUtil.getAppVersion(context));
            // A null value, such as a version name that could not be read, removes its key instead
            // of failing.
            body.put("VERSION_OS", AppUtil.getOsVersion());
            return body.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Null for a null message.
     */
    private static MessagePage pushMsgPage(Context context, int command, PushMsg pushMsg) {
        // A null message gives a null page rather than a page with an empty body.
        if (pushMsg == null) {
            return null;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("APPID", pushMsg.getAppId());
            body.put("MSGSEQ", pushMsg.getMsgseq());
            body.put("PKG_NAME", pushMsg.getPackageName());
            // The token comes from this device's preferences, not from the message.
            body.put("DEVICE_TOKEN", AppUtil.getDeviceToken(context));
            return page(command, body.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Command 0 with no body. It is the same command code that MsgCenterReceiver passes for a
     * heartbeat.
     */
    public static MessagePage createInitPage(Context context) {
        return page(0, null);
    }

    public static MessagePage createLoginPage(Context context) {
        return page(2100, appBody(context));
    }

    public static MessagePage createConnectPage(Context context) {
        return page(2102, appBody(context));
    }

    /**
     * The body arrives already built, such as the JSON that AppUtil.sendNecessaryPage hands on.
     */
    public static MessagePage createRegistrationPage(Context context, String body) {
        return page(2104, body);
    }

    public static MessagePage createBindPage(Context context, String body) {
        return page(2108, body);
    }

    public static MessagePage createUnbindPage(Context context, String body) {
        return page(2110, body);
    }

    public static MessagePage createOpenMessagePage(Context context, String body) {
        return page(2112, body);
    }

    public static MessagePage createPushMessagePage(Context context, PushMsg pushMsg) {
        return pushMsgPage(context, 2115, pushMsg);
    }

    /**
     * Uses the same body layout as the reply page; only the command differs.
     */
    public static MessagePage createUninstallPage(Context context, PushMsg pushMsg) {
        return pushMsgPage(context, 2118, pushMsg);
    }
}
