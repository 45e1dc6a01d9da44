/*
 * Wraps one int number with public accessors; zero until setNumber runs.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Version {
    public final int getNumber() {
        return number;
    }
    
    public final void setNumber(int number) {
        this.number = number;
    }
    
    private int number;
}
