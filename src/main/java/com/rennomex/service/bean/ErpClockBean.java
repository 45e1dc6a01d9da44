/*
 * Serializable response holding a DiQinManager and a long ts, plus three String codes "1", "2" and
 * "3" that this class only declares.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.io.Serializable;

public class ErpClockBean extends BaseData implements Serializable{
    /**
     * The codes are Strings, not ints, so they must be compared with equals.
     */
    public static final String CLOCK_IN = "1";
    public static final String CLOCK_OUT = "2";
    public static final String UPLOAD = "3";

    private DiQinManager diqinManager;
    private long ts;

    public DiQinManager getDiqinManager() {
        return diqinManager;
    }

    public void setDiqinManager(DiQinManager diqinManager) {
        this.diqinManager = diqinManager;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
