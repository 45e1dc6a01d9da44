/*
 * Runnable queued by JDPushEventHandler.sentCustomerEvent; when the single executor thread runs
 * it, it posts a CustomerEvent carrying the given action and context to the default EventBus.
 */
package com.weltetia.jdpush_new.datahandle;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import com.weltetia.jdpush_new.entity.CustomerEvent;

class CustomerEventPoster implements Runnable {
    final JDPushEventHandler handler;
    final int eventType;
    final Context context;

    CustomerEventPoster(JDPushEventHandler handler, int eventType, Context context) {
        this.handler = handler;
        this.eventType = eventType;
        this.context = context;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new CustomerEvent(eventType, context));
    }
}
