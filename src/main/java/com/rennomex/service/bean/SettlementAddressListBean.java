/*
 * Holds the buyer's address list. Each entry carries an id, a using flag and the address parts as
 * separate strings. A screen that shows one line must join provinceName, cityName, countryName,
 * streetName and addressDetail itself.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * The buyer's delivery addresses.
 */
public class SettlementAddressListBean extends BaseData {
    private List<AddressListBean> addressList;

    public List<AddressListBean> getAddressList() {
        return addressList;
    }

    /**
     * The address now in use.
     */
    public static class AddressListBean {
        private long id;
        /**
         * using is a per-entry flag. Nothing here makes exactly one entry true, so finding the
         * current address means scanning the list, and the scan may find none.
         */
        private boolean using;
        private String contact;
        private String phone;
        private String provinceName;
        private String cityName;
        private String countryName;
        private String streetName;
        private String addressDetail;

        public long getId() {
            return id;
        }

        public boolean isUsing() {
            return using;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getStreetName() {
            return streetName;
        }

        public String getAddressDetail() {
            return addressDetail;
        }
    }
}
