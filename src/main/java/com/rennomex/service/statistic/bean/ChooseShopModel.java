package com.rennomex.service.statistic.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * The shops to choose from.
 */
public class ChooseShopModel extends BaseData {
    private List<KpiListBean> kpi_list;

    public List<KpiListBean> getKpi_list() {
        return kpi_list;
    }

    /**
     * One shop; this nested class hides the top-level KpiListBean inside this model.
     */
    public static class KpiListBean {
        private String shopid;
        private String shopname;

        public String getShopid() {
            return shopid;
        }

        public String getShopname() {
            return shopname;
        }
    }
}
