package jd.wjlogin_sdk.tlvtype;

/**
 * Same shape as Encoder: one private Base64 field.
 */
public final class Encryptor {
    private android.util.Base64 coder;
    
    private android.util.Base64 getCoder() {
        return coder;
    }

    private void setCoder(android.util.Base64 coder) {
        this.coder = coder;
    }
}
