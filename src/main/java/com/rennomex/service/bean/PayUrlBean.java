package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

/**
 * The pay page of an order: the purchase flow replies with payUrl, the sale flow with url.
 */
public class PayUrlBean extends BaseData {
    private String payUrl;
    private String url;

    public String getPayUrl() {
        return payUrl;
    }

    public String getUrl() {
        return url;
    }
}
