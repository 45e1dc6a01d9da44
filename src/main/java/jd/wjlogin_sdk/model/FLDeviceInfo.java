/*
 * Holds the device details read for the 0x5a TLV, exposed through getters alone. Nothing in this
 * class assigns a field, so values arrive from outside by field name, for example when Gson, as
 * used in JsonUtil.fromJson, fills the private fields directly; any field the source leaves out
 * stays null, or 0 for startNo and terminalType.
 */
package jd.wjlogin_sdk.model;

/**
 * Device details for the 0x5a TLV.
 */
public class FLDeviceInfo {
    private String model;
    private String imei;
    private String macAddress;
    private String openUDID;
    /**
     * Gson maps fields rather than getters, so the JSON key is idfa, the field name, even though
     * the getter is spelled getIDFA.
     */
    private String idfa;
    private String ip;
    private String localIP;
    private String uuid;
    private String appId;
    private String channelInfo;
    private String country;
    private String province;
    private String city;
    private String clientVersion;
    private String deviceType;
    private String latitude;
    private String longitude;
    private String networkType;
    private String osPlatform;
    private String osVersion;
    private String resolution;
    private String reserve;
    /**
     * startNo and terminalType are the only numeric fields; with no input they read as 0, which a
     * caller cannot tell apart from a real 0.
     */
    private int startNo;
    private short terminalType;

    public String getModel() {
        return model;
    }

    public String getImei() {
        return imei;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOpenUDID() {
        return openUDID;
    }

    public String getIDFA() {
        return idfa;
    }

    public String getIp() {
        return ip;
    }

    public String getLocalIP() {
        return localIP;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getOsPlatform() {
        return osPlatform;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public String getReserve() {
        return reserve;
    }

    public int getStartNo() {
        return startNo;
    }

    public short getTerminalType() {
        return terminalType;
    }
}
