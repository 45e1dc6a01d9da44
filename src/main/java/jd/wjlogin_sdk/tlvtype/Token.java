/*
 * Wraps one token string; getToken returns whatever setToken last stored.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Token {
    public final String getToken() {
        return token;
    }
    
    public final void setToken(String token) {
        this.token = token;
    }
    
    private String token;
}
