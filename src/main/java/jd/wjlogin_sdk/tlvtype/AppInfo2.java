/*
 * Carries application identity: short codes for id, channel, platform and client type, plus two
 * strings for a name and a key. The setters for id, channel, name and key are public, but only
 * name and key have public getters. Outside code can therefore set the id and channel but not read
 * them back. Platform and client type are reachable only inside the class, and unset fields stay
 * zero or null.
 */
package jd.wjlogin_sdk.tlvtype;

public final class AppInfo2 {
    private short appId;
    
    private short getAppId() {
        return appId;
    }
    
    private void setPlatform(short platform) {
        this.platform = platform;
    }
    
    private short getChannel() {
        return channel;
    }

    private void setClientType(short clientType) {
        this.clientType = clientType;
    }

    private short getPlatform() {
        return platform;
    }

    private short getClientType() {
        return clientType;
    }
    
    public final String getAppName() {
        return appName;
    }
    
    /**
     * Field order in the source does not change behaviour; the accessors above and below refer to
     * these fields by name.
     */
    private short channel;
    
    public final void setAppName(String appName) {
        this.appName = appName;
    }
    
    private short clientType;
    private String appKey;
    
    public final void setAppId(short appId) {
        this.appId = appId;
    }
    
    private short platform;
    private String appName;

    public final String getAppKey() {
        return appKey;
    }
    
    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }
    
    public final void setChannel(short channel) {
        this.channel = channel;
    }
}
