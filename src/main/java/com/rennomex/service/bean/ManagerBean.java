/*
 * Response wrapping a single DiQinManager, with a setter that returns this so calls can chain.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

public class ManagerBean extends BaseData {
    private DiQinManager diqinManager;

    public DiQinManager getDiqinManager() {
        return diqinManager;
    }

    public ManagerBean setDiqinManager(DiQinManager diqinManager) {
        this.diqinManager = diqinManager;
        return this;
    }
}
