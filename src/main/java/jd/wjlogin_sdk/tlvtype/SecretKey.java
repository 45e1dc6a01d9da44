/*
 * Holds one key as a byte array, shared by reference with whoever set it.
 */
package jd.wjlogin_sdk.tlvtype;

public final class SecretKey {
    private byte[] key;
    
    private void setKey(byte[] key) {
        this.key = key;
    }
    
    private byte[] getKey() {
        return key;
    }
}
