package jd.wjlogin_sdk.util;

/**
 * Packets travel as hex text: toBytes reads it, fromBytes and convert write it.
 */
public final class ByteConverter {

    public static byte[] toBytes(String hex) {
        return hex == null ? null : ByteUtil.parseHexStr2Byte(hex);
    }

    public static String fromBytes(byte[] data) {
        return data == null ? null : ByteUtil.parseByte2HexStr(data);
    }

    public static String convert(byte[] data) {
        return fromBytes(data);
    }
}
