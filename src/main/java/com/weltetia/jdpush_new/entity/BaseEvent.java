/*
 * Event that carries only an integer action code, fixed at construction.
 */
package com.weltetia.jdpush_new.entity;

public class BaseEvent {
    private int action;

    public BaseEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
