/*
 * Wraps one exam result reply: a name, a status string, a score string, int counts of right, wrong
 * and total answers, and a time string.
 */
package com.rennomex.service.examination.bean;

import com.jd.rx_net_login_lib.net.BaseData;

/**
 * The result of one exam.
 */
public class ExamResultModel extends BaseData {
    private ExamResultBean examResult;

    public ExamResultBean getExamResult() {
        return examResult;
    }

    public static class ExamResultBean {
        private String name;
        /**
         * "1" passed, "0" failed, anything else still being marked.
         */
        private String examResult;
        /**
         * The field is named getScore, so its getter is getGetScore.
         */
        private String getScore;
        /**
         * rightCount, wrongCount and totalCount are separate ints, and nothing here checks that
         * right plus wrong equals total.
         */
        private int rightCount;
        private int wrongCount;
        private int totalCount;
        private String totalTime;

        public String getName() {
            return name;
        }

        /**
         * Returns a String code, so test it with "1".equals(...) rather than ==, which also
         * handles null.
         */
        public String getExamResult() {
            return examResult;
        }

        public String getGetScore() {
            return getScore;
        }

        public int getRightCount() {
            return rightCount;
        }

        public int getWrongCount() {
            return wrongCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public String getTotalTime() {
            return totalTime;
        }
    }
}
