/*
 * Response model for staff performance: KPI tiles plus tables whose rows are only a keyname and a
 * num string.
 */
package com.rennomex.service.statistic.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * Staff performance KPIs and ranking tables.
 */
public class StaffPerformanceModel extends BaseData {
    private List<KpiListBean> kpi_list;
    private List<TableListBean> table_list;

    public List<KpiListBean> getKpi_list() {
        return kpi_list;
    }

    public List<TableListBean> getTable_list() {
        return table_list;
    }

    public static class TableListBean {
        /**
         * Tables hold only rows; unlike ScaleDetailsModel's tables, they have no title or type.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String keyname;
            private String num;

            public String getKeyname() {
                return keyname;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
