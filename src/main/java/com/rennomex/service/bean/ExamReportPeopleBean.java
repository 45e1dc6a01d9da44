/*
 * Holds a page of per-person exam statistics. Each row has a name, a manager name, study and
 * finish flags as text, and a finish time as a long.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A page of per-person exam statistics.
 */
public class ExamReportPeopleBean extends BaseData {
    private ExamReportPeopleListPageBean examReportPeopleListPage;

    public ExamReportPeopleListPageBean getExamReportPeopleListPage() {
        return examReportPeopleListPage;
    }

    public static class ExamReportPeopleListPageBean {
        private List<ExamReportPeopleListBean> examReportPeopleList;

        public List<ExamReportPeopleListBean> getExamReportPeopleList() {
            return examReportPeopleList;
        }

        /**
         * Has the same five fields as CourseReportPeopleBean's row, yet is a distinct type, so a
         * row of one cannot be passed where the other is expected.
         */
        public static class ExamReportPeopleListBean {
            private String name;
            private String managerName;
            /**
             * The flags are Strings; test them with equals on the text.
             */
            private String isStudy;
            private String isFinish;
            private long finishTime;

            public String getName() {
                return name;
            }

            public String getManagerName() {
                return managerName;
            }

            public String getIsStudy() {
                return isStudy;
            }

            public String getIsFinish() {
                return isFinish;
            }

            public long getFinishTime() {
                return finishTime;
            }
        }
    }
}
