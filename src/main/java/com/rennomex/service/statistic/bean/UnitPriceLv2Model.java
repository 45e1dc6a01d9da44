/*
 * Carries a statistics time, one bar-info object and a KPI list through plain getters and setters.
 * It differs from UnitPriceModel by holding a single bar info rather than a list of bars, and its
 * fields stay null until set.
 */
package com.rennomex.service.statistic.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

public class UnitPriceLv2Model extends BaseData {

    private String statisticsTime;
    private BarInfoBean bar_info;
    private List<KpiListBean> kpi_list;

    public String getStatisticsTime() {
        return statisticsTime;
    }

    public void setStatisticsTime(String statisticsTime) {
        this.statisticsTime = statisticsTime;
    }

    public BarInfoBean getBar_info() {
        return bar_info;
    }

    public void setBar_info(BarInfoBean bar_info) {
        this.bar_info = bar_info;
    }

    public List<KpiListBean> getKpi_list() {
        return kpi_list;
    }

    public void setKpi_list(List<KpiListBean> kpi_list) {
        this.kpi_list = kpi_list;
    }
}
