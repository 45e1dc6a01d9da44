/*
 * Runnable queued by the action-only sendJDMessage; on the executor thread it posts a MessageEvent
 * with command 0 and a null body to the default EventBus.
 */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import com.weltetia.jdpush_new.entity.MessageEvent;

class MessageEventPoster implements Runnable {
    final JDPushEventHandler handler;
    final int eventType;
    final Context context;

    MessageEventPoster(JDPushEventHandler handler, int eventType, Context context) {
        this.handler = handler;
        this.eventType = eventType;
        this.context = context;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new MessageEvent(eventType, (short)0, null, context));
    }
}
