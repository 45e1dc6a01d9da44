/*
 * Wraps a list of AddressItem provinces as network data; setProvinces returns this so calls can be
 * chained.
 */
package com.rennomex.service.bean;

import chihane.jdaddressselector.model.AddressItem;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * 省份
 */
public class ProvinceBean extends BaseData {

    /**
     * 省份列表
     */
    private List<AddressItem> provinces;

    public List<AddressItem> getProvinces() {
        return provinces;
    }

    public ProvinceBean setProvinces(List<AddressItem> provinces) {
        this.provinces = provinces;
        return this;
    }
}
