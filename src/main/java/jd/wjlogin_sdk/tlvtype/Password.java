/*
 * Wraps one password string behind private accessors, stored exactly as given.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Password {
    private String password;
    
    private String getPassword() {
        return password;
    }
    
    private void setPassword(String password) {
        this.password = password;
    }
}
