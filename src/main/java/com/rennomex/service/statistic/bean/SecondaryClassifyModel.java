/*
 * Carries a secondary-classification chart result: a statistics time, one bar-info object, and
 * lists of line and KPI entries, with one getter and setter per field. These four values match by
 * type the first four parameters of
 * SecondaryClassifyContract.SecondaryClassifyView.showSecondaryClassify. That method's vertical
 * title argument is not held here, and every field stays null until set.
 */
package com.rennomex.service.statistic.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

public class SecondaryClassifyModel extends BaseData {

    private String statisticsTime;
    private BarInfoBean bar_info;
    private List<LineListBean> line_list;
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
}
