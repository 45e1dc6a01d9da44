/*
 * Pairs an int error code with a message string, defaulting to zero and null, each behind a
 * private getter and setter.
 */
package jd.wjlogin_sdk.tlvtype;

public final class ErrorInfo {
    private int code;
    
    private String getMessage() {
        return message;
    }
    
    private void setMessage(String message) {
        this.message = message;
    }
    
    private void setCode(int code) {
        this.code = code;
    }
    
    private int getCode() {
        return code;
    }
    
    private String message;
}
