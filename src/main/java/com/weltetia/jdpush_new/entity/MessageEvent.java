/*
 * An event that carries a short command code, a message string and an Android Context, with its
 * type passed to BaseEvent; setters can change every field after construction.
 */
package com.weltetia.jdpush_new.entity;

import android.content.Context;

public class MessageEvent extends BaseEvent {
	private short command;
	private String msgData;
	/**
	 * Keeps the Context reference for as long as the event is held.
	 */
	private Context context;

	public MessageEvent(int type, short command, String msgData, Context context) {
		super(type);
		this.command = command;
		this.msgData = msgData;
		this.context = context;
	}

	public short getCommand() {
		return command;
	}

	public void setCommand(short command) {
		this.command = command;
	}

	public String getMsgData() {
		return msgData;
	}

	public void setMsgData(String msgData) {
		this.msgData = msgData;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
