/*
 * Mutable holder for one location fix, filled one field at a time through setters. City is the
 * only field it offers a getter for.
 */
package com.rennomex.service.map;

/**
 * One location fix: place name, address parts and coordinates.
 */
public class LocationBean {
    private String name;
    private String address;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    /**
     * The coordinates default to 0.0 until setLat and setLng are called.
     */
    private double lat;
    private double lng;

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
