package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x15: a number.
 */
public final class tlv_0x15 {
    private int data;

    public final void setData(int data) {
        this.data = data;
    }
}
