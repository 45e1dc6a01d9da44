package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x4e: text.
 */
public final class tlv_0x4e {
    private String data;

    public final void setData(String data) {
        this.data = data;
    }
}
