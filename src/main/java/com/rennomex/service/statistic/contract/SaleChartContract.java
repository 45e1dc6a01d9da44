/*
 * Declares the Listener-based view callback for the sales chart. It receives the statistics time
 * and the KPI, line and bar lists as separate arguments rather than as one model.
 */
package com.rennomex.service.statistic.contract;

import com.rennomex.service.statistic.bean.BarListBean;
import com.rennomex.service.statistic.bean.KpiListBean;
import com.rennomex.service.statistic.bean.LineListBean;
import com.rennomex.service.statistic.callback.Listener;

import java.util.List;

public interface SaleChartContract {
    interface SaleChartView extends Listener {
        void showSaleChart(String statisticsTime, List<KpiListBean> kpi,
                           List<LineListBean> lineListBeans, List<BarListBean> barListBeans);
    }
}
