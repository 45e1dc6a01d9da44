/*
 * Wraps one exam paper reply: a long paperId, a time in minutes and the question list. Each
 * question is Serializable and carries its id, an int type code, its text and its options as a
 * JSON string that a screen must parse itself.
 */
package com.rennomex.service.examination.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * The questions of one exam paper.
 */
public class ExamQuestionModel extends BaseData {
    private ExamDetailBean examDetail;

    public ExamDetailBean getExamDetail() {
        return examDetail;
    }

    public static class ExamDetailBean {
        private long paperId;
        /**
         * Minutes.
         */
        private int examTime;
        private List<QuestionListBean> questionList;

        public long getPaperId() {
            return paperId;
        }

        public int getExamTime() {
            return examTime;
        }

        /**
         * May be null when unset. The list order is the only order the shown code keeps for the
         * questions.
         */
        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        /**
         * Serializable, so a single question can be handed whole to a fragment or activity through
         * an Android Bundle.
         */
        public static class QuestionListBean implements Serializable {
            private String itemId;
            /**
             * 1 single choice, 2 multiple choice, 3 question and answer, 4 true/false.
             */
            private int itemType;
            private String itemContent;
            /**
             * The options as a JSON object of key to text.
             */
            private String itemOptions;

            public String getItemId() {
                return itemId;
            }

            public int getItemType() {
                return itemType;
            }

            public String getItemContent() {
                return itemContent;
            }

            /**
             * Returns the raw JSON text. SingleChoiceFragment turns it into a key-to-text map with
             * JsonUtils.parseMap.
             */
            public String getItemOptions() {
                return itemOptions;
            }
        }
    }
}
