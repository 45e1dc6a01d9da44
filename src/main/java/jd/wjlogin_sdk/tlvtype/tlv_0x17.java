package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x17: the signed-in pin.
 */
public final class tlv_0x17 {
    private String data;

    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }
}
