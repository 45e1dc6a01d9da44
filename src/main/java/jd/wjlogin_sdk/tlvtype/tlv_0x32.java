package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x32: text.
 */
public final class tlv_0x32 {
    private String data;

    public final void setData(String data) {
        this.data = data;
    }
}
