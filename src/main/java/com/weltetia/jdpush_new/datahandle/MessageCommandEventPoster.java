/*
 * Runnable queued by the sendJDMessage overload that takes a command. On the executor thread it
 * posts a MessageEvent with that action and command and a null body to the default EventBus.
 */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import com.weltetia.jdpush_new.entity.MessageEvent;

class MessageCommandEventPoster implements Runnable {
    final JDPushEventHandler handler;
    final int eventType;
    final short command;
    final Context context;

    MessageCommandEventPoster(JDPushEventHandler handler, int eventType, short command, Context context) {
        this.handler = handler;
        this.eventType = eventType;
        this.command = command;
        this.context = context;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new MessageEvent(eventType, command, null, context));
    }
}
