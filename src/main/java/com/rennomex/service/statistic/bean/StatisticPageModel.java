/*
 * Response model for the data home page: the id and name of the shop the cards belong to, and the
 * cards themselves. Each card has a title, a type and keyname/keyvalue pairs, like the top-level
 * IndexListBean.
 */
package com.rennomex.service.statistic.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * The data home cards with the shop they belong to.
 */
public class StatisticPageModel extends BaseData {
    private String shopid;
    private String shopname;
    private List<IndexListBean> index_list;

    public String getShopid() {
        return shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public List<IndexListBean> getIndex_list() {
        return index_list;
    }

    /**
     * Nested, so inside this model the name IndexListBean means this class and not the top-level
     * one in the same package; the two types are not interchangeable.
     */
    public static class IndexListBean {
        private String title;
        private String type;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String keyname;
            private String keyvalue;

            public String getKeyname() {
                return keyname;
            }

            public String getKeyvalue() {
                return keyvalue;
            }
        }
    }
}
