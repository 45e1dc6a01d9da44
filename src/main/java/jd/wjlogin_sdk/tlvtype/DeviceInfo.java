/*
 * Describes a device with three strings (id, OS version and IMEI) and three short codes (device
 * type, OS type and screen type), all behind private accessors. Each setter only stores the given
 * value, so nothing here validates or normalises it. Each field keeps its default of null or zero
 * until set.
 */
package jd.wjlogin_sdk.tlvtype;

public final class DeviceInfo {
    private short deviceType;
    
    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    
    private void setDeviceType(short deviceType) {
        this.deviceType = deviceType;
    }
    
    private String getDeviceId() {
        return deviceId;
    }
    
    private void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
    
    private void setOsType(short osType) {
        this.osType = osType;
    }
    
    private short getOsType() {
        return osType;
    }
    
    private void setImei(String imei) {
        this.imei = imei;
    }
    
    private void setScreenType(short screenType) {
        this.screenType = screenType;
    }
    
    private short getDeviceType() {
        return deviceType;
    }
    
    /**
     * These fields are declared after several accessors that use them; Java resolves fields by
     * name, so declaration order has no effect.
     */
    private String deviceId;
    private String osVersion;
    private short osType;
    private String imei;
    private short screenType;
    
    private String getOsVersion() {
        return osVersion;
    }
    
    private short getScreenType() {
        return screenType;
    }
    
    private String getImei() {
        return imei;
    }
}
