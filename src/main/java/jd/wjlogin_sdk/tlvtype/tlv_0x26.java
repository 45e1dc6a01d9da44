package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x26: text.
 */
public final class tlv_0x26 {
    private String data;

    public final void setData(String data) {
        this.data = data;
    }
}
