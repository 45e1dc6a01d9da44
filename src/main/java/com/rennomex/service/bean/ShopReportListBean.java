/*
 * Wraps a reply listing task statistics per shop in shopTaskReport.rows. Each row names a shop and
 * a task by long ids, gives three int head counts, and carries two rates as strings.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A page of per-shop task statistics.
 */
public class ShopReportListBean extends BaseData {
    private ShopTaskReportBean shopTaskReport;

    public ShopTaskReportBean getShopTaskReport() {
        return shopTaskReport;
    }

    public static class ShopTaskReportBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            /**
             * shopId and taskId are longs, so they must not be narrowed to int when passed on.
             */
            private long shopId;
            private String shopName;
            private long taskId;
            /**
             * joinApprover, passApprover and unjoinApprover are int counts, while completeRate and
             * passRate arrive as Strings. Any sum or ratio a screen works out itself comes from
             * the ints. For example, 8 joined plus 2 not joined gives 10.
             */
            private int joinApprover;
            private int passApprover;
            private int unjoinApprover;
            private String completeRate;
            private String passRate;

            public long getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public long getTaskId() {
                return taskId;
            }

            public int getJoinApprover() {
                return joinApprover;
            }

            public int getPassApprover() {
                return passApprover;
            }

            public int getUnjoinApprover() {
                return unjoinApprover;
            }

            public String getCompleteRate() {
                return completeRate;
            }

            public String getPassRate() {
                return passRate;
            }
        }
    }
}
