/*
 * ByteConverter turns a null input into a null result before it reaches these methods.
 */
package jd.wjlogin_sdk.util;

/**
 * Hex text to and from bytes (two upper-case hex digits per byte).
 */
public final class ByteUtil {

    public static String parseByte2HexStr(byte[] buf) {
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf) {
            // Masking after the shift removes sign extension: byte -1 shifts to -1, masks to 15
            // and yields "F".
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }

    public static byte[] parseHexStr2Byte(String hexStr) {
        // An odd length drops the last digit, so "ABC" gives the single byte 0xAB; "FF" parses to
        // 255 and casts to -1.
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }
}
