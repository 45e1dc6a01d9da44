/*
 * A second-level category row with its own num and rate, plus titled groups of bar items. The
 * items have the same fields as BarListBean.ListBean: keyid, keyname, a display num, a raw number
 * and a rate. Only getters exist.
 */
package com.rennomex.service.statistic.bean;

import java.util.List;

/**
 * A second-level category row with its own bar groups.
 */
public class BarListLvl2Bean {
    private String keyid;
    private String keyname;
    private String num;
    /**
     * Boxed, so it is null when unset and unboxing it throws.
     */
    private Double rate;
    private List<ListInfoBean> list_info;

    public String getKeyid() {
        return keyid;
    }

    public String getKeyname() {
        return keyname;
    }

    public String getNum() {
        return num;
    }

    public Double getRate() {
        return rate;
    }

    public List<ListInfoBean> getList_info() {
        return list_info;
    }

    public static class ListInfoBean {
        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Same fields as BarListBean.ListBean, yet a separate type, so code written for one cannot
         * take the other without copying.
         */
        public static class ListBean {
            private String keyid;
            private String keyname;
            private String num;
            /**
             * A primitive, so it reads 0 when unset, unlike the boxed rate.
             */
            private double num_raw;
            private Double rate;

            public String getKeyid() {
                return keyid;
            }

            public String getKeyname() {
                return keyname;
            }

            public String getNum() {
                return num;
            }

            public double getNum_raw() {
                return num_raw;
            }

            public Double getRate() {
                return rate;
            }
        }
    }
}
