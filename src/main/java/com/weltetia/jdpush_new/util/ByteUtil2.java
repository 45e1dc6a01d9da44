package com.weltetia.jdpush_new.util;

/**
 * Frame header fields: two bytes, high byte first (network order).
 */
public class ByteUtil2 {
    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static short bytesToShort(byte[] bytes) {
        return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
    }
}
