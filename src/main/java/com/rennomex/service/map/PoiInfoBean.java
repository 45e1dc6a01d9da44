package com.rennomex.service.map;

import java.io.Serializable;

/**
 * One place of a location fix or of a place search; handed back to callers as the "poi" extra.
 */
public class PoiInfoBean implements Serializable {
    private String name;
    private String address;
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
