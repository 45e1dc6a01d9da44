/*
 * Data for one line series of a chart, with one ListBean per point: a label in keyname and a Float
 * value.
 */
package com.rennomex.service.statistic.bean;

import java.util.List;

/**
 * One line series of a chart: colour (#RRGGBB), title, axis names and its points.
 */
public class LineListBean {
    /**
     * Kept as text; turning it into a colour int is left to the caller.
     */
    private String color;
    private String title;
    private String xName;
    private String yName;
    private List<ListBean> list;

    public String getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public String getxName() {
        return xName;
    }

    public String getyName() {
        return yName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String keyname;
        /**
         * Boxed Float, so a point without a value reads null and unboxing it throws.
         */
        private Float keyvalue;

        public String getKeyname() {
            return keyname;
        }

        public Float getKeyvalue() {
            return keyvalue;
        }
    }
}
