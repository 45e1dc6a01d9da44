/*
 * Filled by whatever decodes reply TLV 0x1d, through its six setters, one per field; fields it
 * never sets stay null, or 0 for intValue and byteValue.
 */
package jd.wjlogin_sdk.tlvtype;

/**
 * Reply TLV 0x1d: four texts, a number and a flag byte.
 */
public final class Ticket {
    private String firstText;
    /**
     * intValue is 32-bit and byteValue 8-bit signed, the types ByteReader's readInt and readByte
     * return.
     */
    private int intValue;
    private String secondText;
    private String thirdText;
    private String fourthText;
    private byte byteValue;

    public final void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public final void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public final void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public final void setThirdText(String thirdText) {
        this.thirdText = thirdText;
    }

    public final void setFourthText(String fourthText) {
        this.fourthText = fourthText;
    }

    public final void setByteValue(byte byteValue) {
        this.byteValue = byteValue;
    }
}
