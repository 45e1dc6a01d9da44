/*
 * Response model for one staff member's orders in a shop: a statistics time, the shop name, KPI
 * tiles and cards.
 */
package com.rennomex.service.statistic.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A staff member's order KPIs and index cards for one shop.
 */
public class StaffOrderModel extends BaseData {
    private String statisticsTime;
    private String shopname;
    /**
     * The top-level KpiListBean, not ChooseShopModel's nested class of the same name.
     */
    private List<KpiListBean> kpi_list;
    private List<IndexListBean> index_list;

    public String getStatisticsTime() {
        return statisticsTime;
    }

    public String getShopname() {
        return shopname;
    }

    public List<KpiListBean> getKpi_list() {
        return kpi_list;
    }

    public List<IndexListBean> getIndex_list() {
        return index_list;
    }
}
