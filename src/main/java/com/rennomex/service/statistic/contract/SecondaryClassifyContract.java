/*
 * Declares the Listener-based view callback for secondary classification. It takes the statistics
 * time, the line and KPI lists, one bar-info object, and a separate vertical title string that the
 * model does not carry.
 */
package com.rennomex.service.statistic.contract;

import com.rennomex.service.statistic.bean.BarInfoBean;
import com.rennomex.service.statistic.bean.KpiListBean;
import com.rennomex.service.statistic.bean.LineListBean;
import com.rennomex.service.statistic.callback.Listener;

import java.util.List;

public interface SecondaryClassifyContract {
    interface SecondaryClassifyView extends Listener {
        void showSecondaryClassify(String statisticsTime, List<LineListBean> lineListBeans,
                                   List<KpiListBean> kpiListBeans, BarInfoBean barInfoBeans, String vertical_title);
    }
}
