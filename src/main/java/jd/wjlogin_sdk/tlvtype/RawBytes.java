/*
 * Wraps a byte array; getBytes returns the very reference passed to setBytes.
 */
package jd.wjlogin_sdk.tlvtype;

public final class RawBytes {
    public final void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
    
    public final byte[] getBytes() {
        return bytes;
    }
    
    private byte[] bytes;
}
