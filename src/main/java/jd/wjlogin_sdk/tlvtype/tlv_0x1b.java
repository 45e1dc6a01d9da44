package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x1b: a number.
 */
public final class tlv_0x1b {
    private int data;

    public final void setData(int data) {
        this.data = data;
    }
}
