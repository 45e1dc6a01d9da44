/*
 * Carries one sales-chart result for a shop: its statistics time, shop name and id, and lists of
 * line, KPI, index and bar entries, each with a plain getter and setter. The time string and the
 * KPI, line and bar lists have the same types as the parameters of
 * SaleChartContract.SaleChartView.showSaleChart. Every field is null until set, and the getters
 * return the stored lists themselves, so callers share them.
 */
package com.rennomex.service.statistic.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

public class SaleChartModel extends BaseData {

    private String statisticsTime;
    private String shopname;
    private String shopid;
    private List<LineListBean> line_list;
    private List<KpiListBean> kpi_list;
    /**
     * Unlike the other three lists, this index list has no matching parameter in showSaleChart.
     */
    private List<IndexListBean> index_list;
    private List<BarListBean> bar_list;

    public String getStatisticsTime() {
        return statisticsTime;
    }

    public void setStatisticsTime(String statisticsTime) {
        this.statisticsTime = statisticsTime;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public List<LineListBean> getLine_list() {
        return line_list;
    }

    public void setLine_list(List<LineListBean> line_list) {
        this.line_list = line_list;
    }

    public List<KpiListBean> getKpi_list() {
        return kpi_list;
    }

    public void setKpi_list(List<KpiListBean> kpi_list) {
        this.kpi_list = kpi_list;
    }

    public List<IndexListBean> getIndex_list() {
        return index_list;
    }

    public void setIndex_list(List<IndexListBean> index_list) {
        this.index_list = index_list;
    }

    public List<BarListBean> getBar_list() {
        return bar_list;
    }

    public void setBar_list(List<BarListBean> bar_list) {
        this.bar_list = bar_list;
    }
}
