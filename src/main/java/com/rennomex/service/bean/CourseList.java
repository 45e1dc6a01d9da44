/*
 * Holds one page of courses: the page number, the total count over all pages, and this page's
 * rows. Each row has a long id, name, image url, study percent and study count.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A page of courses.
 */
public class CourseList extends BaseData {
    private CourseListPageBean courseListPage;

    public CourseListPageBean getCourseListPage() {
        return courseListPage;
    }

    public static class CourseListPageBean {
        private int page;
        /**
         * Counts all pages, not just courseList; comparing it with the rows loaded so far tells
         * whether another page exists. For example, 25 in total with 20 loaded leaves 5.
         */
        private int totalCounts;
        private List<CourseListBean> courseList;

        public int getPage() {
            return page;
        }

        public int getTotalCounts() {
            return totalCounts;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public static class CourseListBean {
            private long id;
            private String name;
            private String imgUrl;
            private int studyPercent;
            private int studyCount;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getStudyPercent() {
                return studyPercent;
            }

            public int getStudyCount() {
                return studyCount;
            }
        }
    }
}
