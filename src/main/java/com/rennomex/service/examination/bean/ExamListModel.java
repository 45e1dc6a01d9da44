/*
 * Wraps a page reply whose exams sit in examListPage.examList. Each exam has a long id, a name,
 * int scores, an int time in minutes, an int state code and two int resit values.
 */
package com.rennomex.service.examination.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A page of exams.
 */
public class ExamListModel extends BaseData {
    private ExamListPageBean examListPage;

    public ExamListPageBean getExamListPage() {
        return examListPage;
    }

    public static class ExamListPageBean {
        private List<ExamListBean> examList;

        public List<ExamListBean> getExamList() {
            return examList;
        }

        public static class ExamListBean {
            private long id;
            private String name;
            /**
             * totalScore and passScore are ints, so a pass test is a plain int comparison. For
             * example, 72 against a passScore of 60 passes.
             */
            private int totalScore;
            private int passScore;
            /**
             * Minutes.
             */
            private int examTime;
            /**
             * 0 not taken, 1 failed (may resit), 2 being marked, 3 passed.
             */
            private int examState;
            /**
             * hasResit and resitMax are ints and read 0 when unset.
             */
            private int hasResit;
            private int resitMax;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getTotalScore() {
                return totalScore;
            }

            public int getPassScore() {
                return passScore;
            }

            /**
             * Returns minutes. A timer in milliseconds needs examTime * 60_000L; for example, 30
             * gives 1,800,000.
             */
            public int getExamTime() {
                return examTime;
            }

            /**
             * Returns the raw state code. An unset field reads 0, the same as the not-taken code.
             */
            public int getExamState() {
                return examState;
            }

            public int getHasResit() {
                return hasResit;
            }

            public int getResitMax() {
                return resitMax;
            }
        }
    }
}
