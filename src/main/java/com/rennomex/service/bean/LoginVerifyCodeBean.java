/*
 * Response carrying an erp string and a DiQinManager. setDiqinManager returns this for chaining,
 * while setErp returns void.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

public class LoginVerifyCodeBean extends BaseData {
    private DiQinManager diqinManager;
    private String erp;

    public String getErp() {
        return erp;
    }

    public void setErp(String erp) {
        this.erp = erp;
    }

    public DiQinManager getDiqinManager() {
        return diqinManager;
    }

    public LoginVerifyCodeBean setDiqinManager(DiQinManager diqinManager) {
        this.diqinManager = diqinManager;
        return this;
    }
}
