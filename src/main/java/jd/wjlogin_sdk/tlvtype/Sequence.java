/*
 * Wraps one int number with public accessors; it starts at zero.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Sequence {
    private int number;
    
    public final int getNumber() {
        return number;
    }
    
    public final void setNumber(int number) {
        this.number = number;
    }
}
