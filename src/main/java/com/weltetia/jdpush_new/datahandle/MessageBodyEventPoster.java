/*
 * Runnable queued by the sendJDMessage overload that takes a body. It posts a MessageEvent with
 * that action and body, with the command fixed to 0, to the default EventBus when the executor
 * thread runs it.
 */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import com.weltetia.jdpush_new.entity.MessageEvent;

class MessageBodyEventPoster implements Runnable {
    final JDPushEventHandler handler;
    final int eventType;
    final String msgData;
    final Context context;

    MessageBodyEventPoster(JDPushEventHandler handler, int eventType, String msgData, Context context) {
        this.handler = handler;
        this.eventType = eventType;
        this.msgData = msgData;
        this.context = context;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new MessageEvent(eventType, (short)0, msgData, context));
    }
}
