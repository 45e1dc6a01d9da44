/*
 * Response model for a shop ranking: the statistics time plus one row per shop, holding shopname,
 * rankindex, saleamt, saleskuqtty and saleordnum, all strings. Only getters exist.
 */
package com.rennomex.service.statistic.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * One page of ranked shops.
 */
public class RankShopModel extends BaseData {
    private String statisticsTime;
    private List<IndexListBean> index_list;

    public String getStatisticsTime() {
        return statisticsTime;
    }

    public List<IndexListBean> getIndex_list() {
        return index_list;
    }

    /**
     * A ranked shop; this class hides the top-level IndexListBean inside this model.
     */
    public static class IndexListBean {
        private String shopname;
        /**
         * A string, so ordering by it is textual: "10" sorts ahead of "2".
         */
        private String rankindex;
        private String saleamt;
        private String saleskuqtty;
        private String saleordnum;

        public String getShopname() {
            return shopname;
        }

        public String getRankindex() {
            return rankindex;
        }

        public String getSaleamt() {
            return saleamt;
        }

        public String getSaleskuqtty() {
            return saleskuqtty;
        }

        public String getSaleordnum() {
            return saleordnum;
        }
    }
}
