package jd.wjlogin_sdk.tlvtype;

/**
 * Holds a reference to an android.util.Base64 instance through private accessors only.
 */
public final class Encoder {
    private android.util.Base64 coder;
    
    private android.util.Base64 getCoder() {
        return coder;
    }

    private void setCoder(android.util.Base64 coder) {
        this.coder = coder;
    }
}
