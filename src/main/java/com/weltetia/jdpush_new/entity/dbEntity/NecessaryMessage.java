/*
 * Mutable bean for one necessary_page row, with every field a string. NecessaryPageDbUtil reads
 * and writes it column for column. AppUtil serializes it with toJson and passes the result to
 * MessageSender, so the full entity, including status, travels as the message.
 */
package com.weltetia.jdpush_new.entity.dbEntity;

import org.json.JSONObject;

/**
 * A page that must reach the server (registration, bind, unbind), kept until the server answers;
 * status "1" = still to send, "0" = answered. The id is appId + devMode (+ "2104").
 */
public class NecessaryMessage {
    private String id;
    private String appId;
    private String command;
    private String msgBody;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Keys are camelCase (appId, msgBody) rather than the table's column names. JSONObject.put
     * with a null value removes the key, so null fields are left out. Any exception, including one
     * from a null entity, yields null.
     */
    public static String toJson(NecessaryMessage entity) {
        String str = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", entity.getId());
            obj.put("appId", entity.getAppId());
            obj.put("command", entity.getCommand());
            obj.put("status", entity.getStatus());
            obj.put("msgBody", entity.getMsgBody());
            str = obj.toString();
        } catch (Exception e) {
        }
        return str;
    }

    @Override
    public String toString() {
        // Returns the same JSON as toJson, so it can be null.
        return toJson(this);
    }
}
