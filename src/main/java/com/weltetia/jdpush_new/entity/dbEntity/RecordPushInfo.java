/*
 * Maps a push-message record with six fields (numeric id plus five strings) to and from a JSON
 * string using org.json. toJson and parseJson are the two directions of that mapping, and both use
 * the same key names. Both return null on any failure instead of throwing, so callers must check
 * for null.
 */
package com.weltetia.jdpush_new.entity.dbEntity;

import org.json.JSONObject;

public class RecordPushInfo {
    private static final String TAG = com.weltetia.jdpush_new.entity.dbEntity.RecordPushInfo.class.getSimpleName();

    private Integer id;

    /*推送唯一标示*/
    private String appId;

    /*消息体*/
    private String msgBody;

    /*命令标示*/
    private String command;

    /*是否已pull过该命令*/
    private String status;

    /*消息唯一标识*/
    private String msgSeq;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    /**
     * @Description: 将实体类转为Json类
     * @Params: [entity]
     * @Return: java.lang.String
     */
    public static String toJson(RecordPushInfo entity) {
        // str stays null if anything below throws, for example when entity is null, so the caller
        // gets null instead of an exception.
        String str = null;
        try {
            JSONObject obj = new JSONObject();
            // Each getter returns an object, so a null field reaches JSONObject.put as null, which
            // leaves that key out of the output; parseJson later turns the missing key back into
            // null.
            obj.put("id", entity.getId());
            obj.put("appId", entity.getAppId());
            obj.put("command", entity.getCommand());
            obj.put("status", entity.getStatus());
            obj.put("msgBody", entity.getMsgBody());
            obj.put("msgSeq", entity.getMsgSeq());

            str = obj.toString();
        } catch (Exception e) {
        }

        return str;
    }

    /**
     * @Description: 将Json转为实体类
     * @Params: [jsonStr]
     * @Return: com.weltetia.jdpush_new.entity.dbEntity.RecordPushInfo
     */
    public static com.weltetia.jdpush_new.entity.dbEntity.RecordPushInfo parseJson(String jsonStr) {
        com.weltetia.jdpush_new.entity.dbEntity.RecordPushInfo info = null;
        try {
            // The object is created before parsing so each absent key simply leaves its field
            // null.
            info = new com.weltetia.jdpush_new.entity.dbEntity.RecordPushInfo();
            JSONObject obj = new JSONObject(jsonStr);
            // A present key whose value cannot be read as an int, such as "abc" or JSON null,
            // throws here and makes the whole result null.
            info.setId((obj.has("id")) ? obj.getInt("id") : null);
            info.setAppId((obj.has("appId")) ? obj.getString("appId") : null);
            info.setCommand((obj.has("command")) ? obj.getString("command") : null);
            info.setStatus((obj.has("status")) ? obj.getString("status") : null);
            info.setMsgBody((obj.has("msgBody")) ? obj.getString("msgBody") : null);
            info.setMsgSeq((obj.has("msgSeq")) ? obj.getString("msgSeq") : null);
        } catch (Exception e) {
            // Malformed or null input yields null, never a half-filled object.
            info = null;
        }
        return info;
    }

}
