/*
 * Bean for a received push message, with a JSON round trip. toJson writes each field under its
 * field name and parseJson reads the same names back, so parseJson(toJson(m)) restores every
 * non-null field. PushMsgDbUtil stores these fields in push_msg columns and uses mui for
 * de-duplication. PageFactory builds reply and uninstall pages from appId, msgseq and packageName.
 */
package com.weltetia.jdpush_new.entity.dbEntity;

import org.json.JSONObject;

/**
 * A push message from the server (command 2114); mui = APPID + MSGSEQ identifies it.
 */
public class PushMsg {
    private String appId;
    private String msgseq;
    private String msg;
    private String mui;
    private String echo;
    private String createTime;
    private String status;
    private String packageName;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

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

    public String getMui() {
        return mui;
    }

    public void setMui(String mui) {
        this.mui = mui;
    }

    public String getEcho() {
        return echo;
    }

    public void setEcho(String echo) {
        this.echo = echo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Null for a null message.
     */
    public static String toJson(PushMsg entity) {
        if (entity == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject();
            // JSONObject.put with a null value removes the key, so null fields are absent from the
            // output rather than written as JSON null.
            obj.put("appId", entity.appId);
            obj.put("msgseq", entity.msgseq);
            obj.put("msg", entity.msg);
            obj.put("mui", entity.mui);
            obj.put("echo", entity.echo);
            obj.put("createTime", entity.createTime);
            obj.put("status", entity.status);
            obj.put("packageName", entity.packageName);
            return obj.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null for null or bad JSON.
     */
    public static PushMsg parseJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            // Malformed text throws JSONException, which the catch turns into null.
            JSONObject obj = new JSONObject(json);
            PushMsg msg = new PushMsg();
            // The null fallback keeps a missing key null instead of an empty string. Non-string
            // values are converted, so a numeric msgseq 12 becomes "12".
            msg.appId = obj.optString("appId", null);
            msg.msgseq = obj.optString("msgseq", null);
            msg.msg = obj.optString("msg", null);
            msg.mui = obj.optString("mui", null);
            msg.echo = obj.optString("echo", null);
            msg.createTime = obj.optString("createTime", null);
            msg.status = obj.optString("status", null);
            msg.packageName = obj.optString("packageName", null);
            return msg;
        } catch (Exception e) {
            return null;
        }
    }
}
