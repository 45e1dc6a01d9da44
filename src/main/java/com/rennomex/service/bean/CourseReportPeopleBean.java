/*
 * Holds a page of per-person course statistics. Each row has a name, a manager name, study and
 * finish flags as text, and a finish time as a long.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A page of per-person course statistics.
 */
public class CourseReportPeopleBean extends BaseData {
    /**
     * The page object holds just the list, with no page number or total.
     */
    private CourseReportPeopleListPageBean courseReportPeopleListPage;

    public CourseReportPeopleListPageBean getCourseReportPeopleListPage() {
        return courseReportPeopleListPage;
    }

    public static class CourseReportPeopleListPageBean {
        private List<CourseReportPeopleListBean> courseReportPeopleList;

        public List<CourseReportPeopleListBean> getCourseReportPeopleList() {
            return courseReportPeopleList;
        }

        public static class CourseReportPeopleListBean {
            private String name;
            private String managerName;
            /**
             * The flags are Strings, not booleans, so test them by comparing text with equals.
             */
            private String isStudy;
            private String isFinish;
            /**
             * A raw long; formatting it as a date is left to the caller.
             */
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
