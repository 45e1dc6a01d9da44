/*
 * Singleton broadcast receiver for the message-center action. Callers register it on a context,
 * and a broadcast whose bc_center_action_type is 0 makes it call JDPushEventHandler.sendJDMessage
 * with 4 and command 0. Unregistering when it was never registered throws
 * IllegalArgumentException, which is caught and logged instead of propagating.
 */
package com.weltetia.jdpush_new.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.weltetia.jdpush_new.datahandle.JDPushEventHandler;
import com.weltetia.jdpush_new.log.Log;

/**
 * Message-center broadcast (HeartBeatManager's alarm): type 0 sends a heartbeat frame (command 0)
 * on the push link, which reconnects first when the link is down.
 */
public class MsgCenterReceiver extends BroadcastReceiver {
    private static final String TAG = MsgCenterReceiver.class.getSimpleName();
    public static final String ACTION = "com.weltetia.jdpush.MSG_CENTER";
    private static MsgCenterReceiver receiver;

    /**
     * One shared instance, so unregisterReceiver removes the same object that
     * registBroadcastReceiver added, since Android matches receivers by instance.
     */
    public static synchronized MsgCenterReceiver getReceiver() {
        if (receiver == null) {
            receiver = new MsgCenterReceiver();
        }
        return receiver;
    }

    public void registBroadcastReceiver(Context context) {
        context.registerReceiver(this, new IntentFilter(ACTION));
    }

    public void unregisterReceiver(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The -1 default means broadcasts without the extra, like any type other than 0, do
        // nothing.
        if (intent.getIntExtra("bc_center_action_type", -1) == 0) {
            Log.d(TAG, "heartbeat");
            JDPushEventHandler.getInstance().sendJDMessage(4, (short) 0, context);
        }
    }
}
