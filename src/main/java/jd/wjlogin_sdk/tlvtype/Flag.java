/*
 * Holds an int value and a byte mode, each behind a private getter and setter. The mode ranges
 * only from -128 to 127.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Flag {
    private int value;
    private byte mode;
    
    private int getValue() {
        return value;
    }
    
    private void setMode(byte mode) {
        this.mode = mode;
    }
    
    private void setValue(int value) {
        this.value = value;
    }
    
    private byte getMode() {
        return mode;
    }
}
