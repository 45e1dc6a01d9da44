/*
 * Plain mutable bean that mirrors one app_info row: a nullable Integer key plus string fields for
 * identity, credentials, package, versions, time and update status. AppUtil.shouldUpdate compares
 * version_app with the running app's version to decide whether the stored row is stale.
 */
package com.weltetia.jdpush_new.entity.dbEntity;

/**
 * Row of the app_info table.
 */
public class AppInfo {
    /**
     * Integer rather than int, so a row that has not been stored can have a null id.
     */
    private Integer id;
    private String appId;
    private String appSecret;
    private String deviceToken;
    private String packageName;
    private String version_app;
    private String version_os;
    private String time;
    private String updateStatus;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Accessor names keep the underscore of the field, version_app.
     */
    public String getVersion_app() {
        return version_app;
    }

    public void setVersion_app(String version_app) {
        this.version_app = version_app;
    }

    public String getVersion_os() {
        return version_os;
    }

    public void setVersion_os(String version_os) {
        this.version_os = version_os;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    @Override
    public String toString() {
        // appSecret and deviceToken are left out, so logging an AppInfo does not print them.
        return "AppInfo{id=" + id + ", appId=" + appId + ", packageName=" + packageName
                + ", version_app=" + version_app + ", version_os=" + version_os + ", time=" + time
                + ", updateStatus=" + updateStatus + "}";
    }
}
