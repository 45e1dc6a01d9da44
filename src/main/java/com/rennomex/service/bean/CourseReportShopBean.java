/*
 * Holds a page of per-shop course statistics. Each row has an int shop id, shop name, total,
 * finished and unfinished counts, and a finished percent as text.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A page of per-shop course statistics.
 */
public class CourseReportShopBean extends BaseData {
    private CourseReportShopListPageBean courseReportShopListPage;

    public CourseReportShopListPageBean getCourseReportShopListPage() {
        return courseReportShopListPage;
    }

    public static class CourseReportShopListPageBean {
        private List<CourseReportShopListBean> courseReportShopList;

        public List<CourseReportShopListBean> getCourseReportShopList() {
            return courseReportShopList;
        }

        public static class CourseReportShopListBean {
            /**
             * An int, while ShopDetailActivity takes its shop id as a String extra, so opening
             * that screen for a row needs String.valueOf(shopId).
             */
            private int shopId;
            private String shopName;
            private int totalCount;
            private int finishCount;
            private int undoCount;
            /**
             * Ready-made text; nothing here derives it from the counts.
             */
            private String finishPercent;

            public int getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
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
