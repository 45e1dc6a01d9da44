/*
 * Response holding a list of AddressItem under citys. The setter stores the given list and returns
 * this.
 */
package com.rennomex.service.bean;

import chihane.jdaddressselector.model.AddressItem;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

public class CityBean extends BaseData {
    private List<AddressItem> citys;

    public List<AddressItem> getCitys() {
        return citys;
    }

    public CityBean setCitys(List<AddressItem> citys) {
        this.citys = citys;
        return this;
    }
}
