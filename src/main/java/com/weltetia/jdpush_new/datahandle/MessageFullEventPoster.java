/*
 * Runnable queued by the sendJDMessage overload taking action, command and body. It passes all
 * three unchanged into a MessageEvent and posts it to the default EventBus on the executor thread.
 */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import com.weltetia.jdpush_new.entity.MessageEvent;

class MessageFullEventPoster implements Runnable {
    final JDPushEventHandler handler;
    final int eventType;
    final short command;
    final String msgData;
    final Context context;

    MessageFullEventPoster(JDPushEventHandler handler, int eventType, short command, String msgData, Context context) {
        this.handler = handler;
        this.eventType = eventType;
        this.command = command;
        this.msgData = msgData;
        this.context = context;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new MessageEvent(eventType, command, msgData, context));
    }
}
