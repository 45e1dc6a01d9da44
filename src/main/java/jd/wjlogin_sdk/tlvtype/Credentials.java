/*
 * Stores three strings (an access key, a secret and a signature), each behind a private getter and
 * setter. None is derived from or checked against the others, so they may be set in any order or
 * left null.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Credentials {
    private String accessKey;
    private String secret;
    private String signature;
    
    private String getAccessKey() {
        return accessKey;
    }
    
    private void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
    
    private String getSecret() {
        return secret;
    }
    
    private void setSecret(String secret) {
        this.secret = secret;
    }
    
    private String getSignature() {
        return signature;
    }
    
    private void setSignature(String signature) {
        this.signature = signature;
    }
}
