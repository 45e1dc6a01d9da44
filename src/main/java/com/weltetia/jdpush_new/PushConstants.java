/*
 * Shared constants grouped into nested classes: device vendor codes, keys for broadcast extras,
 * action types sent in those broadcasts, and field names used in message data.
 */
package com.weltetia.jdpush_new;

public class PushConstants
{
    //设备类型
    public class DeviceModle{
        /**
         * The leading zero makes 000 an octal literal and the others hex, so the codes are 0, 1,
         * 2, 3 and 6.
         */
        public static final int DEVICE_ORTHER = 000;     //无法识别
        public static final int DEVICE_MIUI = 0x001;    //小米
        public static final int DEVICE_EMUI = 0x002;    //华为
        public static final int DEVICE_FLYME = 0x003;    //魅族
        public static final int DEVICE_OPPO = 0x006;    //OPPO
    }

    //广播extra键
    public static class BCExtraKey{
        public static final String BC_APP_ACTION_MODLE = "bc_app_action_modle";
        public static final String BC_APP_ACTION_TYPE = "bc_app_action_type";
        public static final String BC_APP_ACTION_MSG = "bc_app_action_msg";
        public static final String BC_APP_ID = "bc_app_id";
    }

    //ACTION类型
    public static class ActionRecMsgType{
        /**
         * These leading-zero literals are octal, so the types run from 0 to 5; a value such as 008
         * written the same way would not compile.
         */
        public static final int ACTION_TYPE_BIND_CLIENT = 000;
        public static final int ACTION_TYPE_UNBIND_CLIENT = 001;
        public static final int ACTION_TYPE_RECEIVE_MSG = 002;
        public static final int ACTION_TYPE_OPEN_MSG = 003;
        public static final int ACTION_TYPE_REGIST_DT = 004;
        public static final int ACTION_TYPE_MAKE_DT = 005;
    }

    public static class MessageKey{
        public static final String seq = "seq";
        public static final String nid = "nid";
        public static final String sendTime = "sendtime";
        public static final String loadPage = "loadPage";
        public static final String title = "title";
        public static final String content = "content";
        public static final String extra = "extra";
        public static final String ECHO = "echo";
        public static final String APPID = "appId";
        public static final String MSG_SEQ = "msgSeq";
        public static final String MSG_BODY = "msgBody";
    }

}
