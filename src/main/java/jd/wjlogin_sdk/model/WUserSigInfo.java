package jd.wjlogin_sdk.model;

/**
 * The signed-in user as stored: the A2 token and the pin.
 */
public class WUserSigInfo {
    private String a2;
    private String pin;

    public String getA2() {
        return a2;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
