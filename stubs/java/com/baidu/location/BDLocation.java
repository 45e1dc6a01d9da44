// Stand-in for the Baidu location SDK's BDLocation: one location fix with its address parts and nearby places.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    double latitude;
    double longitude;
    /**
     * The LocationClient in this stub never sets buildingName, so getBuildingName always gives
     * null here.
     */
    String buildingName;
    String addrStr;
    String province;
    String city;
    String cityCode;
    String district;
    String street;
    List<Poi> poiList;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
