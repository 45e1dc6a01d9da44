/*
 * Describes one packet with a short code, a byte kind, ints for count, offset, size, length, flags
 * and index, a long timestamp, and two byte arrays for data and extra. All accessors are private
 * and store or return one field unchanged. Nothing links length, size or offset to the arrays'
 * real lengths, and the arrays are shared with the caller by reference.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvPacket {
    private int count;
    private short code;
    private long timestamp;
    private int offset;
    private int size;
    private byte[] data;
    
    private int flags;
    private int index;
    private byte kind;
    private byte[] extra;

    
    /**
     * Widens the short code to int with its sign kept, so a stored -1 returns -1.
     */
    private int getCode() {
        return code;
    }
    
    private void setKind(byte kind) {
        this.kind = kind;
    }
    
    private void setLength(int length) {
        this.length = length;
    }
    
    private void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    private void setCode(short code) {
        this.code = code;
    }
    
    private void setData(byte[] data) {
        this.data = data;
    }
    
    private int getLength() {
        return length;
    }
    
    private void setExtra(byte[] extra) {
        this.extra = extra;
    }
    
    private void setOffset(int offset) {
        this.offset = offset;
    }
    
    private int getOffset() {
        return offset;
    }
    
    private void setSize(int size) {
        this.size = size;
    }
    
    private int getSize() {
        return size;
    }
    
    private void setCount(int count) {
        this.count = count;
    }
    
    private int getCount() {
        return count;
    }
    
    /**
     * Overloads setTimestamp with an int parameter that widens to long, so 1000 is stored as
     * 1000L. Java picks this version for int arguments and the long version for long arguments.
     */
    private void setTimestamp(int value) {
        timestamp = value;
    }
    
    private int getFlags() {
        return flags;
    }
    
    private void setFlags(int flags) {
        this.flags = flags;
    }
    
    private int getIndex() {
        return index;
    }
    
    private void setIndex(int index) {
        this.index = index;
    }
    
    /**
     * Widens the byte kind to int with its sign, so a stored (byte) -1 returns -1 rather than 255.
     */
    private int getKind() {
        return kind;
    }
    
    private byte[] getData() {
        return data;
    }
    
    /**
     * length is declared after setLength and getLength; Java resolves fields by name, so this
     * order is fine.
     */
    private int length;
    
    private byte[] getExtra() {
        return extra;
    }
    
    private long getTimestamp() {
        return timestamp;
    }
}
