/*
 * Holds a byte array; getData returns the same reference that setData received.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Payload {
    public final byte[] getData() {
        return data;
    }
    
    public final void setData(byte[] data) {
        this.data = data;
    }
    
    private byte[] data;
}
