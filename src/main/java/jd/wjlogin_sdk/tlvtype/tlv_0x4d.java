package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x4d: a jump token.
 */
public final class tlv_0x4d {
    private String data;

    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }
}
