package jd.wjlogin_sdk.model;

/**
 * A QQ sign-in grant: access token and open id.
 */
public class QQTokenInfo {
    private String accessToken;
    private String openid;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenid() {
        return openid;
    }
}
