/*
 * Wraps the packet without copying, so reader and caller share the bytes; every read advances one
 * shared position, and init rewinds it to 0 so the same packet can be parsed again.
 */
package jd.wjlogin_sdk.util;

import java.nio.ByteBuffer;

/**
 * Big-endian reader over a received packet; strings and byte arrays carry a short length prefix.
 */
public final class ByteReader {
    private final ByteBuffer buffer;

    public ByteReader(byte[] data) {
        buffer = ByteBuffer.wrap(data);
    }

    public void init() {
        buffer.rewind();
    }

    public int getLimit() {
        return buffer.limit();
    }

    public int getPosition() {
        return buffer.position();
    }

    public void skip(int n) {
        buffer.position(buffer.position() + n);
    }

    public byte readByte() {
        return buffer.get();
    }

    public short readShort() {
        return buffer.getShort();
    }

    public int readInt() {
        return buffer.getInt();
    }

    public long readLong() {
        return buffer.getLong();
    }

    public byte[] readBytes() {
        // The prefix is read as unsigned: bytes 0x80 0x00 give -32768, masked to 32768; if fewer
        // bytes remain, get throws BufferUnderflowException with the prefix already consumed.
        byte[] data = new byte[buffer.getShort() & 0xFFFF];
        buffer.get(data);
        return data;
    }

    public String readString() {
        // Decodes with the platform default charset, which is UTF-8 on Android.
        return new String(readBytes());
    }
}
