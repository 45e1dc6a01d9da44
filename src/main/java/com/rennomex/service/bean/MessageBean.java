/*
 * Holds one page of messages: a total count and a list of messages, each with an int id, title,
 * content and extras text.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A page of messages.
 */
public class MessageBean extends BaseData {
    /**
     * Despite its name, holds one page object, not a list.
     */
    private MessageInfoBean messageInfoList;

    public MessageInfoBean getMessageInfoList() {
        return messageInfoList;
    }

    public static class MessageInfoBean {
        /**
         * Counts all messages, not just msgLists, so it can exceed that list's size.
         */
        private int totalCounts;
        private List<MsgListsBean> msgLists;

        public int getTotalCounts() {
            return totalCounts;
        }

        public List<MsgListsBean> getMsgLists() {
            return msgLists;
        }

        public static class MsgListsBean {
            /**
             * An int id, unlike the long ids of courses.
             */
            private int msgId;
            private String title;
            private String content;
            /**
             * JSON text carried with the message.
             */
            private String extras;

            public int getMsgId() {
                return msgId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getExtras() {
                return extras;
            }
        }
    }
}
