package jd.wjlogin_sdk.model;

/**
 * A WeChat sign-in grant: its code.
 */
public class WXTokenInfo {
    private String code;

    public String getCode() {
        return code;
    }
}
