/*
 * Scheduled on a Timer, it sends the held JSON message through PushSender, tagged with the
 * PushMsg's app id, when the timer fires.
 */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;

import com.weltetia.jdpush_new.entity.dbEntity.PushMsg;
import com.weltetia.jdpush_new.util.PushSender;

import java.util.TimerTask;

import org.json.JSONObject;

class PushSendTask extends TimerTask {
    final Context context;

    final PushMsg pushMsg;

    final JSONObject message;

    PushSendTask(Context context, JSONObject message, PushMsg pushMsg) {
        this.context = context;
        this.message = message;
        this.pushMsg = pushMsg;
    }

    @Override
    public void run() {
        // The JSON is turned into text only when the task runs, not when it is built, so later
        // changes to the object are sent.
        PushSender.send(context, 2, message.toString(), pushMsg.getAppId());
    }
}
