/*
 * Record of one DiQinManager: erp-prefixed identity and contact strings; int role, district,
 * clock, status and interval codes; creation and modification audit values; and a province, city,
 * country and town chain of names with String ids. It can be built in one call through the
 * 24-argument constructor, or field by field after the no-argument constructor, since each setter
 * returns this and calls chain. Nothing is validated or derived. Java serialization uses a fixed
 * serialVersionUID.
 */
package com.rennomex.service.bean;

import java.io.Serializable;

public class DiQinManager implements Serializable {
    /**
     * A fixed id keeps data serialized earlier readable after compatible changes such as an added
     * field; without it the JVM computes the id from the class shape, and any change breaks
     * reading.
     */
    private static final long serialVersionUID = -1424413739602297833L;

    /**
     * Numeric id, unlike the region ids below, which are Strings.
     */
    private long id;
    private String erp;
    private String erpName;
    private String erpMobile;
    private String erpEmail;
    private String erpImage;
    /**
     * erpRole, bizDistrict, clockEnable and status are int codes whose meanings are not defined
     * here; each reads 0 when unset.
     */
    private int erpRole;
    private int bizDistrict;
    private int clockEnable;
    private int status;
    /**
     * A plain int with no unit fixed by this class.
     */
    private int locationInterval;
    private String createPin;
    /**
     * createTime and modifyTime are stored as raw longs with no conversion.
     */
    private long createTime;
    private long modifyTime;
    /**
     * An int flag rather than a boolean, so values other than 0 and 1 are stored as given.
     */
    private int isDelete;
    private String departNo;
    private String provinceName;
    /**
     * Each region id is a String held beside its name; no code checks that an id and its name
     * belong together.
     */
    private String provinceId;
    private String cityName;
    private String cityId;
    private String countryName;
    private String countryId;
    private String townName;
    private String townId;

    /**
     * Arguments are positional, and 15 of the 24 are Strings. Swapping two of them, such as
     * provinceName and provinceId, still compiles and silently stores the wrong values, so check
     * the order against the field list.
     */
    public DiQinManager(long id, String erp, String erpName, String erpMobile, String erpEmail, String erpImage, int erpRole, int bizDistrict, int clockEnable, int status, int locationInterval, String createPin, long createTime, long modifyTime, int isDelete, String departNo, String provinceName, String provinceId, String cityName, String cityId, String countryName, String countryId, String townName, String townId) {
        this.id = id;
        this.erp = erp;
        this.erpName = erpName;
        this.erpMobile = erpMobile;
        this.erpEmail = erpEmail;
        this.erpImage = erpImage;
        this.erpRole = erpRole;
        this.bizDistrict = bizDistrict;
        this.clockEnable = clockEnable;
        this.status = status;
        this.locationInterval = locationInterval;
        this.createPin = createPin;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.isDelete = isDelete;
        this.departNo = departNo;
        this.provinceName = provinceName;
        this.provinceId = provinceId;
        this.cityName = cityName;
        this.cityId = cityId;
        this.countryName = countryName;
        this.countryId = countryId;
        this.townName = townName;
        this.townId = townId;
    }

    /**
     * Leaves every field at its default: 0 for numbers and null for Strings, until setters fill
     * them.
     */
    public DiQinManager() {

    }

    public long getId() {
        return id;
    }

    /**
     * Each setter returns this, so new DiQinManager().setId(5).setErp("a") builds an instance in a
     * single expression.
     */
    public DiQinManager setId(long id) {
        this.id = id;
        return this;
    }

    public String getErp() {
        return erp;
    }

    public DiQinManager setErp(String erp) {
        this.erp = erp;
        return this;
    }

    public String getErpName() {
        return erpName;
    }

    public DiQinManager setErpName(String erpName) {
        this.erpName = erpName;
        return this;
    }

    public String getErpMobile() {
        return erpMobile;
    }

    public DiQinManager setErpMobile(String erpMobile) {
        this.erpMobile = erpMobile;
        return this;
    }

    public String getErpEmail() {
        return erpEmail;
    }

    public DiQinManager setErpEmail(String erpEmail) {
        this.erpEmail = erpEmail;
        return this;
    }

    public String getErpImage() {
        return erpImage;
    }

    public DiQinManager setErpImage(String erpImage) {
        this.erpImage = erpImage;
        return this;
    }

    public int getErpRole() {
        return erpRole;
    }

    public DiQinManager setErpRole(int erpRole) {
        this.erpRole = erpRole;
        return this;
    }

    public int getBizDistrict() {
        return bizDistrict;
    }

    public DiQinManager setBizDistrict(int bizDistrict) {
        this.bizDistrict = bizDistrict;
        return this;
    }

    public int getClockEnable() {
        return clockEnable;
    }

    public DiQinManager setClockEnable(int clockEnable) {
        this.clockEnable = clockEnable;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public DiQinManager setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getLocationInterval() {
        return locationInterval;
    }

    public DiQinManager setLocationInterval(int locationInterval) {
        this.locationInterval = locationInterval;
        return this;
    }

    public String getCreatePin() {
        return createPin;
    }

    public DiQinManager setCreatePin(String createPin) {
        this.createPin = createPin;
        return this;
    }

    public long getCreateTime() {
        return createTime;
    }

    public DiQinManager setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public DiQinManager setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
        return this;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public DiQinManager setIsDelete(int isDelete) {
        this.isDelete = isDelete;
        return this;
    }

    public String getDepartNo() {
        return departNo;
    }

    public DiQinManager setDepartNo(String departNo) {
        this.departNo = departNo;
        return this;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public DiQinManager setProvinceName(String provinceName) {
        this.provinceName = provinceName;
        return this;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public DiQinManager setProvinceId(String provinceId) {
        this.provinceId = provinceId;
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    public DiQinManager setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public String getCityId() {
        return cityId;
    }

    public DiQinManager setCityId(String cityId) {
        this.cityId = cityId;
        return this;
    }

    public String getCountryName() {
        return countryName;
    }

    public DiQinManager setCountryName(String countryName) {
        this.countryName = countryName;
        return this;
    }

    public String getCountryId() {
        return countryId;
    }

    public DiQinManager setCountryId(String countryId) {
        this.countryId = countryId;
        return this;
    }

    public String getTownName() {
        return townName;
    }

    public DiQinManager setTownName(String townName) {
        this.townName = townName;
        return this;
    }

    public String getTownId() {
        return townId;
    }

    public DiQinManager setTownId(String townId) {
        this.townId = townId;
        return this;
    }
}
