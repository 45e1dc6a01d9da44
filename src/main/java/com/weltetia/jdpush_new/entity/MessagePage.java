/*
 * Mutable holder for one protocol frame's command and body, with a toString meant for logging.
 */
package com.weltetia.jdpush_new.entity;

/**
 * One frame of the push protocol: command and body.
 */
public class MessagePage {
    /**
     * PageFactory narrows its int command codes to this short; every code it uses, up to 2118,
     * fits.
     */
    private short command;
    private String msgBody;

    public short getCommand() {
        return command;
    }

    public void setCommand(short command) {
        this.command = command;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    @Override
    public String toString() {
        return "MessagePage{command=" + command + ", msgBody=" + msgBody + "}";
    }
}
