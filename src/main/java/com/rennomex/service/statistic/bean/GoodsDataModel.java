/*
 * Data model extending BaseData that carries a statisticsTime string, a list of KpiListBean
 * entries and a list of the package-level IndexListBean entries, all reached through plain getters
 * and setters with no checks. Its fields match those of OverviewModel.
 */
package com.rennomex.service.statistic.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

public class GoodsDataModel extends BaseData {
    private String statisticsTime;

    public String getStatisticsTime() {
        return statisticsTime;
    }

    public void setStatisticsTime(String statisticsTime) {
        this.statisticsTime = statisticsTime;
    }

    private List<KpiListBean> kpi_list;

    public List<KpiListBean> getKpi_list() {
        return kpi_list;
    }

    public void setKpi_list(List<KpiListBean> kpi_list) {
        this.kpi_list = kpi_list;
    }

    private List<IndexListBean> index_list;

    public List<IndexListBean> getIndex_list() {
        return index_list;
    }

    public void setIndex_list(List<IndexListBean> index_list) {
        this.index_list = index_list;
    }

}
