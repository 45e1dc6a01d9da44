/*
 * Holds the list of town AddressItem entries, null until set; setTowns returns this for chaining.
 */
package com.rennomex.service.bean;

import chihane.jdaddressselector.model.AddressItem;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

public class TownBean extends BaseData {

    /**
     * 城镇列表
     */
    private List<AddressItem> towns;


    public List<AddressItem> getTowns() {
        return towns;
    }

    public TownBean setTowns(List<AddressItem> towns) {
        this.towns = towns;
        return this;
    }
}
