/*
 * Event that adds an Android Context to the base action code; both are set once in the
 * constructor.
 */
package com.weltetia.jdpush_new.entity;

import android.content.Context;

public class CustomerEvent extends BaseEvent {
    private Context context;

    public CustomerEvent(int action, Context context) {
        super(action);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
