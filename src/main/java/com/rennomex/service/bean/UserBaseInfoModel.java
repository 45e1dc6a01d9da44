/*
 * Carries a user's base data: a top-level erp string and a nested DiqinManagerBean with profile,
 * role, status and region fields. Both levels are plain holders whose getters and setters store
 * and return values without checks. The top-level erp and the nested bean's erp are separate
 * fields, so updating one never changes the other. The nested bean differs in shape from what
 * SerializableDiqinManager writes: its id is an int, it has no modifyTime or town fields, and it
 * adds erpMemo, userType and erpMobleIndex.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.io.Serializable;

public class UserBaseInfoModel extends BaseData implements Serializable {

    private String erp;
    /**
     * Null until setDiqinManager runs, so callers must check it before reading nested values.
     */
    private DiqinManagerBean diqinManager;

    public String getErp() {
        return erp;
    }

    public void setErp(String erp) {
        this.erp = erp;
    }

    public DiqinManagerBean getDiqinManager() {
        return diqinManager;
    }

    public void setDiqinManager(DiqinManagerBean diqinManager) {
        this.diqinManager = diqinManager;
    }

    /**
     * This nested class implements Serializable, so Java serialization of a
     * UserBaseInfoModel with a non-null diqinManager includes it.
     */
    public static class DiqinManagerBean implements Serializable {

        /**
         * An int, while the id SerializableDiqinManager writes is a long; copying a larger value
         * into this field would need a narrowing cast.
         */
        private int id;
        private String erp;
        private String erpName;
        private String erpMobile;
        private String erpImage;
        private String erpEmail;
        /**
         * erpRole and bizDistrict are int codes; nothing here checks their range.
         */
        private int erpRole;
        private int bizDistrict;
        private String provinceName;
        /**
         * Region ids are strings here, so they are compared with equals rather than as numbers,
         * and a missing id is null rather than 0.
         */
        private String provinceId;
        private String cityName;
        private String cityId;
        private String countryName;
        private String countryId;
        private String erpMemo;
        /**
         * clockEnable, status, locationInterval and isDelete are int codes that default to 0 when
         * unset; this class gives them no meaning.
         */
        private int clockEnable;
        private int status;
        private int locationInterval;
        private String createPin;
        /**
         * A long number with no unit fixed by this class.
         */
        private long createTime;
        private int isDelete;
        private String departNo;
        /**
         * A String here, while SerializableDiqinPeople writes DiQinPeopleBean's userType as an
         * int.
         */
        private String userType;
        private String erpMobleIndex;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getErp() {
            return erp;
        }

        public void setErp(String erp) {
            this.erp = erp;
        }

        public String getErpName() {
            return erpName;
        }

        public void setErpName(String erpName) {
            this.erpName = erpName;
        }

        public String getErpMobile() {
            return erpMobile;
        }

        public void setErpMobile(String erpMobile) {
            this.erpMobile = erpMobile;
        }

        public String getErpImage() {
            return erpImage;
        }

        public void setErpImage(String erpImage) {
            this.erpImage = erpImage;
        }

        public String getErpEmail() {
            return erpEmail;
        }

        public void setErpEmail(String erpEmail) {
            this.erpEmail = erpEmail;
        }

        public int getErpRole() {
            return erpRole;
        }

        public void setErpRole(int erpRole) {
            this.erpRole = erpRole;
        }

        public int getBizDistrict() {
            return bizDistrict;
        }

        public void setBizDistrict(int bizDistrict) {
            this.bizDistrict = bizDistrict;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getCountryId() {
            return countryId;
        }

        public void setCountryId(String countryId) {
            this.countryId = countryId;
        }

        public String getErpMemo() {
            return erpMemo;
        }

        public void setErpMemo(String erpMemo) {
            this.erpMemo = erpMemo;
        }

        public int getClockEnable() {
            return clockEnable;
        }

        public void setClockEnable(int clockEnable) {
            this.clockEnable = clockEnable;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLocationInterval() {
            return locationInterval;
        }

        public void setLocationInterval(int locationInterval) {
            this.locationInterval = locationInterval;
        }

        public String getCreatePin() {
            return createPin;
        }

        public void setCreatePin(String createPin) {
            this.createPin = createPin;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public String getDepartNo() {
            return departNo;
        }

        public void setDepartNo(String departNo) {
            this.departNo = departNo;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getErpMobleIndex() {
            return erpMobleIndex;
        }

        public void setErpMobleIndex(String erpMobleIndex) {
            this.erpMobleIndex = erpMobleIndex;
        }
    }
}
