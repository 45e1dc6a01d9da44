/*
 * Wraps one signed 16-bit value behind a private getter and setter.
 */
package jd.wjlogin_sdk.tlvtype;

public final class ShortValue {
    private short value;
    
    private short getValue() {
        return value;
    }

    private void setValue(short value) {
        this.value = value;
    }
}
