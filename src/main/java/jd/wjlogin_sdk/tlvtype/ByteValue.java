/*
 * Wraps one signed byte, range -128 to 127, behind a private getter and setter.
 */
package jd.wjlogin_sdk.tlvtype;

public final class ByteValue {
    private byte value;
    
    private byte getValue() {
        return value;
    }

    private void setValue(byte value) {
        this.value = value;
    }
}
