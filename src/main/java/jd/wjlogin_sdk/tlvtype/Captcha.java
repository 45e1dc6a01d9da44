package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x22: a flag byte and a number.
 */
public final class Captcha {
    private byte byteValue;
    private int intValue;

    public final void setByteValue(byte byteValue) {
        this.byteValue = byteValue;
    }

    public final void setIntValue(int intValue) {
        this.intValue = intValue;
    }
}
