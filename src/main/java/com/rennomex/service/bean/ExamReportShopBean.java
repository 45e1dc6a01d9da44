/*
 * Holds a page of per-shop exam statistics. Each row has an int shop id, shop name, total, joined,
 * passed and failed counts, and joined and passed percents as text.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A page of per-shop exam statistics.
 */
public class ExamReportShopBean extends BaseData {
    private ExamReportShopListPageBean examReportShopListPage;

    public ExamReportShopListPageBean getExamReportShopListPage() {
        return examReportShopListPage;
    }

    public static class ExamReportShopListPageBean {
        private List<ExamReportShopListBean> examReportShopList;

        public List<ExamReportShopListBean> getExamReportShopList() {
            return examReportShopList;
        }

        public static class ExamReportShopListBean {
            /**
             * An int, while ShopDetailActivity takes a String shopId extra, so opening that screen
             * for a row needs String.valueOf(shopId).
             */
            private int shopId;
            private String shopName;
            private int totalCount;
            private int joinCount;
            /**
             * passCount and notPassCount are stored apart; nothing here checks that they add up to
             * joinCount.
             */
            private int passCount;
            private int notPassCount;
            /**
             * Ready-made text, not computed from the counts in this class.
             */
            private String joinPercent;
            private String passPercent;

            public int getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public int getJoinCount() {
                return joinCount;
            }

            public int getPassCount() {
                return passCount;
            }

            public int getNotPassCount() {
                return notPassCount;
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
