/*
 * Hashes the UTF-8 bytes of the text with MessageDigest; encrypt16 cuts its value from encrypt32's
 * result.
 */
package jd.wjlogin_sdk.util;

import java.security.MessageDigest;

/**
 * MD5 as lower-case hex: encrypt32 is the whole digest, encrypt16 its middle 16 digits.
 */
public final class MD5 {

    public static String encrypt32(String text) {
        try {
            StringBuilder hex = new StringBuilder(32);
            // Any failure, a null text included, is caught and yields ""; %02x pads each byte to
            // two digits and prints byte -1 as "ff".
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt16(String text) {
        String hex = encrypt32(text);
        // Characters 8 to 23 of the 32-digit hex; the "" failure result comes back unchanged.
        return hex.length() == 32 ? hex.substring(8, 24) : hex;
    }
}
