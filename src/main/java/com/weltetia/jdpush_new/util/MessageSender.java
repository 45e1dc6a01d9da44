package com.weltetia.jdpush_new.util;

import android.content.Context;

import com.weltetia.jdpush_new.connect.SocketConnector;
import com.weltetia.jdpush_new.datahandle.MessagePageBuilder;
import com.weltetia.jdpush_new.entity.MessagePage;
import com.weltetia.jdpush_new.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a stored page (a NecessaryMessage or RecordPushInfo row as JSON: its msgBody and appId)
 * over the one-shot link; the reply is handled with the dev mode and app id.
 */
public class MessageSender {
    private static final String TAG = MessageSender.class.getSimpleName();

    public static void send(Context context, short command, String json, int devMode) {
        try {
            JSONObject row = new JSONObject(json);
            MessagePage page = MessagePageBuilder.getInstance().buildPage(context, command, row.optString("msgBody"));
            if (page != null) {
                SocketConnector.getInstance().sendAsync(context, page, devMode, row.optString("appId"));
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
