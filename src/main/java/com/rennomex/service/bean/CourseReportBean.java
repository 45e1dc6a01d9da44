/*
 * Holds a page of course statistics with no page number or total, unlike CourseList. Each row has
 * an int id, name, creator, creation time as a long, total, finished and unfinished counts, and a
 * finished percent as text.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A page of course statistics.
 */
public class CourseReportBean extends BaseData {
    private CourseReportListPageBean courseReportListPage;

    public CourseReportListPageBean getCourseReportListPage() {
        return courseReportListPage;
    }

    public static class CourseReportListPageBean {
        private List<CourseReportListBean> courseReportList;

        public List<CourseReportListBean> getCourseReportList() {
            return courseReportList;
        }

        public static class CourseReportListBean {
            private int id;
            private String name;
            private String creator;
            /**
             * A raw long; turning it into a date is left to the caller.
             */
            private long createTime;
            /**
             * The three counts are independent ints; this class checks no sum between them.
             */
            private int totalCount;
            private int finishCount;
            private int undoCount;
            /**
             * Ready-made text; nothing here computes it from finishCount and totalCount.
             */
            private String finishPercent;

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

            public int getFinishCount() {
                return finishCount;
            }

            public int getUndoCount() {
                return undoCount;
            }

            public String getFinishPercent() {
                return finishPercent;
            }
        }
    }
}
