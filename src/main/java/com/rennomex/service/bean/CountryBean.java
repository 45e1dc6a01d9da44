/*
 * Response holding a list of AddressItem under countrys. The setter stores that list as given and
 * returns this.
 */
package com.rennomex.service.bean;

import chihane.jdaddressselector.model.AddressItem;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

public class CountryBean extends BaseData {
    private List<AddressItem> countrys;

    public List<AddressItem> getCountrys() {
        return countrys;
    }

    public CountryBean setCountrys(List<AddressItem> countrys) {
        this.countrys = countrys;
        return this;
    }
}
