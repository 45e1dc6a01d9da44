package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x1e: the A2 token (sent later as the wsKey cookie).
 */
public final class tlv_0x1e {
    private String data;

    public final String getData() {
        return data;
    }

    public final void setData(String data) {
        this.data = data;
    }
}
