/*
 * Data for one horizontal bar group: maxRate and maxNum give the top of the scale the bars are
 * drawn against, and each ListBean carries an id, a label, a display string num, its raw number
 * and a rate. Only getters exist; nothing in this class sets the fields.
 */
package com.rennomex.service.statistic.bean;

import java.util.List;

/**
 * One horizontal bar group with the largest rate and number used to scale the bars.
 */
public class BarListBean {
    private String title;
    private String type;
    /**
     * Boxed Double, so the value can be null, and unboxing a null throws.
     */
    private Double maxRate;
    private Double maxNum;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Double getMaxRate() {
        return maxRate;
    }

    public Double getMaxNum() {
        return maxNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String keyid;
        private String keyname;
        private String num;
        /**
         * The unformatted number behind num.
         */
        private double num_raw;
        /**
         * rate is a boxed Double but num_raw is a primitive double, so an unset rate reads null
         * while an unset num_raw reads 0.
         */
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
