/*
 * Carries a statistics time with KPI and bar lists through plain getters and setters, and is the
 * type taken whole by UnitPriceContract.UnitPriceView.showUnitPrice. The getters return the stored
 * lists themselves, not copies.
 */
package com.rennomex.service.statistic.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

public class UnitPriceModel extends BaseData {

    private String statisticsTime;
    private List<KpiListBean> kpi_list;
    private List<BarListBean> bar_list;

    public String getStatisticsTime() {
        return statisticsTime;
    }

    public void setStatisticsTime(String statisticsTime) {
        this.statisticsTime = statisticsTime;
    }

    public List<KpiListBean> getKpi_list() {
        return kpi_list;
    }

    public void setKpi_list(List<KpiListBean> kpi_list) {
        this.kpi_list = kpi_list;
    }

    public List<BarListBean> getBar_list() {
        return bar_list;
    }

    public void setBar_list(List<BarListBean> bar_list) {
        this.bar_list = bar_list;
    }
}
