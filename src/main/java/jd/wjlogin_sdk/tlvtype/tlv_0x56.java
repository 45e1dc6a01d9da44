package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x56: a jump URL.
 */
public final class tlv_0x56 {
    private String data;

    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }
}
