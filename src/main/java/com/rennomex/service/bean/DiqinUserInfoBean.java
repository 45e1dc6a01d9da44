/*
 * Holds the signed-in user reply in two parts, a DiQinManager and a DiQinPeopleBean.
 * DiQinPeopleBean stores fourteen values: id and account, then region and the province, city,
 * country and town ids, then status, creater, created and isDelete. Its one constructor takes all
 * fourteen in field order, and no setters exist.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

/**
 * The signed-in user: a manager or a field person.
 */
public class DiqinUserInfoBean extends BaseData {
    /**
     * Either part can be null, and nothing here says which one is filled.
     */
    private DiQinManager diqinManager;
    private DiQinPeopleBean diQinPeople;

    public DiQinManager getDiqinManager() {
        return diqinManager;
    }

    public DiQinPeopleBean getDiQinPeople() {
        return diQinPeople;
    }

    public static class DiQinPeopleBean {
        private int id;
        private String account;
        private String name;
        private int userType;
        /**
         * regionId and regionName form a pair but are set separately; nothing checks that they
         * agree.
         */
        private int regionId;
        private String regionName;
        private int provinceId;
        private int cityId;
        private int countryId;
        private int townId;
        private int status;
        private String creater;
        /**
         * A raw long; formatting it as a date is left to the caller.
         */
        private long created;
        private int isDelete;
        
        /**
         * Being the only constructor, it removes Java's default no-argument one. Arguments follow
         * field order; provinceId, cityId, countryId and townId are four adjacent ints, so
         * swapping two compiles without error and stores wrong ids.
         */
        public DiQinPeopleBean(int id, String account, String name, int userType, int regionId, String regionName,
                               int provinceId, int cityId, int countryId, int townId, int status, String creater,
                               long created, int isDelete) {
            this.id = id;
            this.account = account;
            this.name = name;
            this.userType = userType;
            this.regionId = regionId;
            this.regionName = regionName;
            this.provinceId = provinceId;
            this.cityId = cityId;
            this.countryId = countryId;
            this.townId = townId;
            this.status = status;
            this.creater = creater;
            this.created = created;
            this.isDelete = isDelete;
        }

        public int getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getName() {
            return name;
        }

        public int getUserType() {
            return userType;
        }

        public int getRegionId() {
            return regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public int getCountryId() {
            return countryId;
        }

        public int getTownId() {
            return townId;
        }

        public int getStatus() {
            return status;
        }

        public String getCreater() {
            return creater;
        }

        public long getCreated() {
            return created;
        }

        public int getIsDelete() {
            return isDelete;
        }
    }
}
