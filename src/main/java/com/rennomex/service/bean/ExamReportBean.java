/*
 * Holds a page of exam statistics with no page number or total. Each row has an int id, name,
 * creator, creation time as a long, total and joined counts, and joined and passed percents as
 * text.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A page of exam statistics.
 */
public class ExamReportBean extends BaseData {
    private ExamReportListPageBean examReportListPage;

    public ExamReportListPageBean getExamReportListPage() {
        return examReportListPage;
    }

    /**
     * The page object holds only the list.
     */
    public static class ExamReportListPageBean {
        private List<ExamReportListBean> examReportList;

        public List<ExamReportListBean> getExamReportList() {
            return examReportList;
        }

        public static class ExamReportListBean {
            private int id;
            private String name;
            private String creator;
            /**
             * A raw long; formatting it as a date is left to the caller.
             */
            private long createTime;
            private int totalCount;
            private int joinCount;
            /**
             * Both percents are ready-made text; nothing here computes joinPercent from joinCount
             * and totalCount.
             */
            private String joinPercent;
            private String passPercent;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCreator() {
                return creator;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public int getJoinCount() {
                return joinCount;
            }

            public String getJoinPercent() {
                return joinPercent;
            }

            public String getPassPercent() {
                return passPercent;
            }
        }
    }
}
