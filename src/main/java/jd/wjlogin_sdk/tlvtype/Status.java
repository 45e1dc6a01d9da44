/*
 * Wraps one int status code with public accessors; zero until setCode runs.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Status {
    public final int getCode() {
        return code;
    }
    
    public final void setCode(int code) {
        this.code = code;
    }
    
    private int code;
}
