/*
 * Response model for share detail tables. Each table has a title, a type string and rows of keyid,
 * keyname, num and rate, all strings. Only getters exist.
 */
package com.rennomex.service.statistic.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * Share detail tables.
 */
public class ScaleDetailsModel extends BaseData {
    private List<TableListBean> table_list;

    public List<TableListBean> getTable_list() {
        return table_list;
    }

    public static class TableListBean {
        private String title;
        /**
         * A free string; nothing here limits its values.
         */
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
            private String keyid;
            private String keyname;
            private String num;
            /**
             * rate is a String here, not a Double as in the bar beans, so it is shown as received
             * and must be parsed before any arithmetic.
             */
            private String rate;

            public String getKeyid() {
                return keyid;
            }

            public String getKeyname() {
                return keyname;
            }

            public String getNum() {
                return num;
            }

            public String getRate() {
                return rate;
            }
        }
    }
}
