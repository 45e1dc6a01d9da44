/*
 * Holds one shop's report: a ShopDetail with the shop and person names, and a ShopReport whose
 * rows give each person's name, a long modify value and a status string. Either part or the row
 * list may be null if unset.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * One shop's people and their state in a task.
 */
public class ShopDetailReportBean extends BaseData {
    private ShopDetail shopDetail;
    private ShopReport shopReport;

    public ShopDetail getShopDetail() {
        return shopDetail;
    }

    public ShopReport getShopReport() {
        return shopReport;
    }

    public static class ShopDetail {
        private String shopName;
        private String name;

        public String getShopName() {
            return shopName;
        }

        public String getName() {
            return name;
        }
    }

    public static class ShopReport {
        private List<ShopDetailRow> rows;

        public List<ShopDetailRow> getRows() {
            return rows;
        }
    }

    public static class ShopDetailRow {
        private String name;
        private long modify;
        /**
         * "0" not joined, "1" passed, anything else not passed.
         */
        private String status;

        public String getName() {
            return name;
        }

        public long getModify() {
            return modify;
        }

        /**
         * status is a String, so test it with "0".equals(status) rather than ==. This also avoids
         * a NullPointerException when the value is absent.
         */
        public String getStatus() {
            return status;
        }
    }
}
