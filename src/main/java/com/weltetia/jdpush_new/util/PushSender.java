/*
 * Builds one broadcast per push event, with the event type, message and app id as extras, and
 * sends it only to the app's own package.
 */
package com.weltetia.jdpush_new.util;

import android.content.Context;
import android.content.Intent;

import com.weltetia.jdpush_new.PushConstants;

/**
 * Hands a push event to the app's PushMessageReceiver (action ACTION, this package only).
 */
public class PushSender {
    public static final String ACTION = "com.weltetia.jdpush.PUSH_MESSAGE";

    public static void send(Context context, int action, String msg, String appId) {
        Intent intent = new Intent(ACTION);
        // Setting the package keeps the broadcast to this app's receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.BCExtraKey.BC_APP_ACTION_TYPE, action);
        intent.putExtra(PushConstants.BCExtraKey.BC_APP_ACTION_MSG, msg);
        intent.putExtra(PushConstants.BCExtraKey.BC_APP_ID, appId);
        context.sendBroadcast(intent);
    }
}
