package jd.wjlogin_sdk.model;

/**
 * Where the sign-in service sends the user to finish a login in a web page, with its token.
 */
public class JumpResult {
    private final String url;
    private final String token;

    public JumpResult(String url, String token) {
        this.url = url;
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }
}
