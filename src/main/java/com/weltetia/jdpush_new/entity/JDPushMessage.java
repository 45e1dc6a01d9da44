/*
 * Holds one push message's sequence id, body and echo string, and builds it from JSON text through
 * parseJson; the three constants are the JSON keys it reads.
 */
package com.weltetia.jdpush_new.entity;

import org.json.JSONObject;

public class JDPushMessage {

	public static final String MSG_SEQ = "msgSeq";
	public static final String MSG_BODY = "msgBody";
	public static final String ECHO = "echo";

	private String msgseq;
	private String msg;
	private String echo;

	public String getMsgseq() {
		return msgseq;
	}

	public void setMsgseq(String msgseq) {
		this.msgseq = msgseq;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getEcho() {
		return echo;
	}

	public void setEcho(String echo) {
		this.echo = echo;
	}

	/**
	 * Returns null if the text fails to parse or reading a present key throws; a key that is
	 * absent just leaves its field null.
	 */
	public static JDPushMessage parseJson(String json) {
		JDPushMessage result = null;
		try {
			result = new JDPushMessage();
			JSONObject jsonRoot = new JSONObject(json);
			result.setMsgseq(jsonRoot.has(MSG_SEQ) ? jsonRoot.getString(MSG_SEQ) : null);
			result.setMsg(jsonRoot.has(MSG_BODY) ? jsonRoot.getString(MSG_BODY) : null);
			result.setEcho(jsonRoot.has(ECHO) ? jsonRoot.getString(ECHO) : null);
		} catch (Exception e) {
			// Drops the partly filled object, so callers get a complete message or null.
			result = null;
		}
		return result;
	}
}
