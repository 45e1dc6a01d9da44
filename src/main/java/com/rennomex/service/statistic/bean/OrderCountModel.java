/*
 * Data model extending BaseData that carries a statisticsTime string and three lists: KpiListBean,
 * BarListBean and LineListBean entries. Each getter returns the stored list itself, so changes
 * made through it show in the model, and each list reads null until its setter is called.
 */
package com.rennomex.service.statistic.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

public class OrderCountModel extends BaseData{

	private List<KpiListBean> kpi_list;
	private String statisticsTime;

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


	private List<BarListBean> bar_list;

	public List<BarListBean> getBar_list() {
		return bar_list;
	}

	public void setBar_list(List<BarListBean> bar_list) {
		this.bar_list = bar_list;
	}

	private List<LineListBean> line_list;

	public List<LineListBean> getLine_list() {
		return line_list;
	}

	public void setLine_list(List<LineListBean> line_list) {
		this.line_list = line_list;
	}
}
