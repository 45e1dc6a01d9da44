/*
 * Response holding one ShopInfoBean under marketShop, which is null until set.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

public class MarketShopModel extends BaseData {

    private ShopInfoBean marketShop;

    public ShopInfoBean getMarketShop() {
        return marketShop;
    }

    public void setMarketShop(ShopInfoBean marketShop) {
        this.marketShop = marketShop;
    }
}
