package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

/**
 * The server time in seconds.
 */
public class ServiceTimeModel extends BaseData {
    private long time;

    public long getTime() {
        return time;
    }
}
