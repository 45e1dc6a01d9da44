package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x11: bytes.
 */
public final class tlv_0x11 {
    private byte[] data;

    public final void setData(byte[] data) {
        this.data = data;
    }
}
