/*
 * Records login parameters: an int login type, a short mode and short flags, and three strings for
 * the account, device name and extra data. Every accessor is private and stores or returns its
 * field unchanged. Nothing here checks a value or ties one field to another.
 */
package jd.wjlogin_sdk.tlvtype;

public final class LoginInfo {
    private int loginType;
    private String account;
    private short mode;
    
    private int getLoginType() {
        return loginType;
    }
    
    private void setLoginType(int loginType) {
        this.loginType = loginType;
    }
    
    private void setAccount(String account) {
        this.account = account;
    }
    
    private void setMode(short mode) {
        this.mode = mode;
    }
    
    private String getAccount() {
        return account;
    }
    
    /**
     * These three fields are declared between methods; field position in the class body does not
     * change how the accessors work.
     */
    private String deviceName;
    private short flags;
    private String extra;
    
    private void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    
    /**
     * The parameter is named value, so the assignment needs no this prefix; it behaves like the
     * other setters.
     */
    private void setFlags(short value) {
        flags = value;
    }
    
    private short getMode() {
        return mode;
    }
    
    private void setExtra(String extra) {
        this.extra = extra;
    }
    
    private String getDeviceName() {
        return deviceName;
    }
    
    private short getFlags() {
        return flags;
    }
    
    private String getExtra() {
        return extra;
    }
}
