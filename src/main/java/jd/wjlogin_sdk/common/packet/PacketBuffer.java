/*
 * Byte buffer that builds outgoing packets and reads incoming ones, over a big-endian
 * java.nio.ByteBuffer whose position is the write cursor and, after flip2, the read cursor. Each
 * write method grows the store through ensureCapacity, appends its bytes, adds them to length and
 * then rewrites the eight bytes at index 2 with the new length. A header that starts with a short
 * followed by a long therefore always carries the running total. Readers take bytes from the
 * current position, and length-prefixed reads check the prefix against the bytes left. The
 * byte-array constructor leaves the position at the end, so flip2 must run before any read.
 */
package jd.wjlogin_sdk.common.packet;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * 二进制缓冲区，负责读写的缓冲
 */
public final class PacketBuffer {
    /**
     * Starting size for a buffer that is being written; a packet longer than this goes through
     * ensureCapacity.
     */
    private static final int DEFAULT_CAPACITY = 1024;

    private ByteBuffer buffer;
    private int capacity;
    /**
     * Count of bytes written so far; toBytes copies exactly this many bytes and writeLengthHeader
     * stores it at index 2.
     */
    private int length;
    /**
     * Counts bytes taken by the read methods; the reads get their data from the ByteBuffer
     * position, so this counter does not steer them.
     */
    private int readIndex;

    public PacketBuffer() {
        buffer = ByteBuffer.allocate(DEFAULT_CAPACITY);
        capacity = DEFAULT_CAPACITY;
    }

    /**
     * Wraps received bytes for reading. The ByteBuffer is sized exactly to the data, and after the
     * put its position sits at data.length.
     */
    public PacketBuffer(byte[] data) {
        this.length = data.length;
        this.buffer = ByteBuffer.allocate(length);
        this.buffer.put(data);
    }

    /**
     * The new capacity is the old capacity plus the current length plus the append size. For
     * example, adding an 8-byte long at length 1020 with capacity 1024 gives 2052. Old bytes move
     * through toBytes, which flips the old buffer, and the new buffer's position ends right after
     * them.
     */
    private void ensureCapacity(int appendLen) {
        if (length + appendLen > capacity) {
            capacity += length;
            capacity += appendLen;
            ByteBuffer newBuffer = ByteBuffer.allocate(capacity);
            newBuffer.put(this.toBytes());
            buffer = newBuffer;
        }
    }

    /**
     * Counts bytes in the platform default charset, the same encoding the write methods use, so a
     * computed length matches the bytes later written; null counts as 0.
     */
    public static int byteLength(String value) {
        return (value == null) ? 0 : value.getBytes().length;
    }

    /**
     * Same count as byteLength narrowed to short, so a string longer than 32767 bytes gives a
     * negative value.
     */
    public static short shortByteLength(String value) {
        return (value == null) ? 0 : ((short) value.getBytes().length);
    }

    /**
     * The absolute put leaves the write position unchanged. Index 2 is where the 8-byte length
     * field follows the 2-byte first field of the header that PacketEncoder writes.
     */
    private void writeLengthHeader() {
        buffer.putLong(2, this.length);
    }

    private boolean isAtEnd() {
        return (readIndex >= length);
    }

    /**
     * Throws for a negative length, such as a 2-byte prefix with its top bit set (0x8000 reads as
     * -32768), and for a length larger than the bytes left before the limit.
     */
    private void checkReadable(int len) {
        if (len < 0 || len > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
    }

    public final int getLimit() {
        return buffer.limit();
    }

    /**
     * 写一个字节
     *
     * @param b 字节数据
     */
    public final void writeByte(byte b) {
        ensureCapacity(1);
        buffer.put(b);
        length++;
        writeLengthHeader();
    }

    /**
     * 写一个int
     *
     * @param i int值
     */
    public final void writeInt(int i) {
        ensureCapacity(4);
        buffer.putInt(i);
        length += 4;
        writeLengthHeader();
    }

    /**
     * 写一个long数
     *
     * @param n long型数字
     */
    public final void writeLong(long n) {
        ensureCapacity(8);
        buffer.putLong(n);
        length += 8;
        writeLengthHeader();
    }

    /**
     * 写一个带short长度前缀的字符串数据
     *
     * @param str 字符串
     */
    public final void writeShortString(String str) {
        // The 2-byte prefix goes through writeShort, which does its own capacity check and length
        // update, before the string bytes. A null string writes nothing, not even a zero prefix.
        if (str != null) {
            byte[] data = str.getBytes();
            short len = (short) data.length;
            writeShort(len);
            ensureCapacity(len);
            buffer.put(data);
            // The total length is kept as an int and does not wrap at 32767 bytes.
            length += len;
            writeLengthHeader();
        }
    }

    /**
     * 写一个short
     *
     * @param s short数据
     */
    public final void writeShort(short s) {
        ensureCapacity(2);
        buffer.putShort(s);
        length += 2;
        writeLengthHeader();
    }

    /**
     * 写一个带int长度前缀的字节数组
     *
     * @param data 字节数据
     */
    public final void writeIntBytes(byte[] data) {
        // Null writes nothing at all; an empty array writes only the 4-byte prefix 0.
        if (data != null) {
            int len = data.length;
            writeInt(len);
            ensureCapacity(len);
            buffer.put(data);
            length += len;
            writeLengthHeader();
        }
    }

    public final int getPosition() {
        return buffer.position();
    }

    /**
     * 写一个长的字符串
     *
     * @param str 字符串
     */
    public final void writeIntString(String str) {
        if (str != null) {
            byte[] data = str.getBytes();
            int len = data.length;
            writeInt(len);
            ensureCapacity(len);
            buffer.put(data);
            length += len;
            writeLengthHeader();
        }
    }

    /**
     * The count is checked before anything is read, so a negative or oversized count throws
     * BufferUnderflowException and the position does not move.
     */
    public final byte[] readBytes(int i) {
        checkReadable(i);
        byte[] data = new byte[i];
        for (int j = 0; j < i; ++j)
            data[j] = buffer.get();
        readIndex += i;
        return data;
    }

    /**
     * 写一个纯字符串，注意和writeIntString区分，这里没有长度部分，也没有结束符
     *
     * @param str 字符串
     */
    public final void writeRawString(String str) {
        // No prefix is written, so a caller that declares a length itself must count these bytes.
        if (str != null) {
            byte[] data = str.getBytes();
            int len = data.length;
            ensureCapacity(len);
            buffer.put(data);
            length += len;
            writeLengthHeader();
        }
    }

    /**
     * 把整个对象数转换成字节数组
     *
     * @return 字节数组数据
     */
    public final byte[] toBytes() {
        // flip2 sets the limit to the current position and rewinds to 0, so the copy starts at the
        // first byte written.
        flip2();
        byte[] data = new byte[length];
        for (int i = 0; i < length; ++i)
            data[i] = buffer.get();
        return data;
    }

    public final byte readByte() {
        ++readIndex;
        return buffer.get();
    }

    public final short readShort() {
        readIndex = (short) (readIndex + 2);
        return buffer.getShort();
    }

    public final int readInt() {
        readIndex += 4;
        return buffer.getInt();
    }

    public final long readLong() {
        readIndex += 8;
        return buffer.getLong();
    }

    /**
     * Reads a 4-byte length, checks it against the remaining bytes, then decodes that many bytes
     * with the platform default charset.
     */
    public final String readIntString() {
        int len = readInt();
        checkReadable(len);
        byte[] data = new byte[len];
        for (int i = 0; i < len; ++i)
            data[i] = buffer.get();
        readIndex += len;
        return new String(data);
    }

    public final String readShortString() {
        short len = readShort();
        checkReadable(len);
        byte[] data = new byte[len];
        for (int i = 0; i < len; ++i)
            data[i] = buffer.get();
        readIndex += len;
        return new String(data);
    }

    public final byte[] readIntBytes() {
        int len = readInt();
        checkReadable(len);
        byte[] data = new byte[len];
        for (int i = 0; i < len; ++i)
            data[i] = buffer.get();
        readIndex += len;
        return data;
    }

    public final byte[] readShortBytes() {
        short len = readShort();
        checkReadable(len);
        byte[] data = new byte[len];
        for (int i = 0; i < len; ++i)
            data[i] = buffer.get();
        readIndex += len;
        return data;
    }

    /**
     * The cast binds the call to Buffer.flip, which sets the limit to the position and the
     * position to 0.
     */
    public final void flip2() {
        ((Buffer) buffer).flip();
    }
}
