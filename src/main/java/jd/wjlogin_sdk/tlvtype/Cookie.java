package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x1e as the 0x112 decoder reads it: the cookie text.
 */
public final class Cookie {
    private String value;

    public final void setValue(String value) {
        this.value = value;
    }
}
