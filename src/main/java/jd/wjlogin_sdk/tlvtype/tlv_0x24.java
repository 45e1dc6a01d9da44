package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x24: the message that goes with a refusal.
 */
public final class tlv_0x24 {
    private String data;

    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }
}
