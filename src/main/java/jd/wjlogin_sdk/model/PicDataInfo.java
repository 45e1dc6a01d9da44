package jd.wjlogin_sdk.model;

/**
 * An image code: the picture, the key the service issued it under, and the code the user typed.
 */
public class PicDataInfo {
    private byte[] sPicData;
    private String picKey;
    private String authCode;

    public byte[] getsPicData() {
        return sPicData;
    }

    public void setsPicData(byte[] sPicData) {
        this.sPicData = sPicData;
    }

    public String getPicKey() {
        return picKey;
    }

    public void setPicKey(String picKey) {
        this.picKey = picKey;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
