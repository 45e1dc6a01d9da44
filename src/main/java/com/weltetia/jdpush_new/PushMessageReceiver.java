/*
 * An abstract broadcast receiver that wraps each intent, together with itself, in a job queued on
 * PushIntentService and then starts that service. Subclasses implement onMessageArrived.
 */
package com.weltetia.jdpush_new;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltetia.jdpush_new.log.Log;

/**
 * 接收服务器消息的广播
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    private static final String TAG = PushMessageReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, Intent intent) {

        PushIntentService.addJob(new PushIntentService.ReceiverJob(this, intent));
        Intent localIntent = new Intent(context, PushIntentService.class);
        try {
            // The job is queued before this start attempt, and a failure to start is only logged.
            context.startService(localIntent);
        } catch (Exception e) {
            Log.e(TAG, "JDPushIntenService--fail");
        }
    }

    public abstract void onMessageArrived(Context context, String msg);
}
