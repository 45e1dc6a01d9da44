package com.rennomex.service.statistic.bean;

/**
 * One KPI tile: its name, value and an optional remark.
 */
public class KpiListBean {
    private String keyname;
    private String keyvalue;
    private String keymark;

    public String getKeyname() {
        return keyname;
    }

    public String getKeyvalue() {
        return keyvalue;
    }

    public String getKeymark() {
        return keymark;
    }
}
