/*
 * Builds an outgoing packet by passing each write to one PacketBuffer. writeHeader lays down the
 * fixed header, and TLV records are then appended as a tag (writeTag or writeShort), a length and
 * a value. toBytes returns the bytes written. PacketBuffer rewrites the long at index 2 on every
 * write, so the header's length field ends up holding the packet's total size.
 */
package jd.wjlogin_sdk.common.packet;

import jd.wjlogin_sdk.model.MessageHeader;

/**
 * 通信数据编码器
 */
public final class PacketEncoder {
    private PacketBuffer buffer;
    private MessageHeader header;

    public PacketEncoder() {
        buffer = new PacketBuffer();
    }

    /**
     * Writes the same header fields as writeHeader but does not store the header.
     */
    private PacketEncoder(MessageHeader data) {
        buffer = new PacketBuffer();
        buffer.writeShort(data.getFlUid());
        buffer.writeLong(data.getFlLen());
        buffer.writeInt(data.getPartition());
        buffer.writeInt(data.getSeq());
        buffer.writeInt(data.getClientIp());
        buffer.writeShort(data.getCmd());
        buffer.writeShort(data.getSubCmd());
        buffer.writeShort(data.getAppId());
        buffer.writeShort(data.getVersion());
        buffer.writeByte(data.getStatus());
    }

    private void writeByte(byte b) {
        buffer.writeByte(b);
    }

    private void writeLong(long n) {
        buffer.writeLong(n);
    }

    private MessageHeader getHeader() {
        return header;
    }

    private void writeIntString(String str) {
        buffer.writeIntString(str);
    }

    private int byteLength(String value) {
        return (value == null) ? 0 : value.getBytes().length;
    }

    public final short shortByteLength(String value) {
        return (value == null) ? 0 : ((short) value.getBytes().length);
    }

    public final void writeInt(int n) {
        buffer.writeInt(n);
    }

    /**
     * Stores the header for getHeader and writes the 31-byte header that
     * PacketDecoder.decodeHeader reads in the same order. It has to be the first write so its long
     * length field lands at index 2, where PacketBuffer keeps the running total.
     */
    public final void writeHeader(MessageHeader data) {
        header = data;
        buffer.writeShort(data.getFlUid());
        buffer.writeLong(data.getFlLen());
        buffer.writeInt(data.getPartition());
        buffer.writeInt(data.getSeq());
        buffer.writeInt(data.getClientIp());
        buffer.writeShort(data.getCmd());
        buffer.writeShort(data.getSubCmd());
        buffer.writeShort(data.getAppId());
        buffer.writeShort(data.getVersion());
        buffer.writeByte(data.getStatus());
    }

    public final void writeShort(short s) {
        buffer.writeShort(s);
    }

    /**
     * Writes a tag and a 4-byte value; TlvBuilder uses it for a tag plus its declared length, so
     * tag 16 with 0 takes 6 bytes.
     */
    public final void writeShortInt(short s, int n) {
        buffer.writeShort(s);
        buffer.writeInt(n);
    }

    /**
     * The bytes get a 4-byte length prefix; null writes nothing.
     */
    public final void writeBytes(byte[] data) {
        buffer.writeIntBytes(data);
    }

    public final byte[] toBytes() {
        return buffer.toBytes();
    }

    public final void writeShortString(String str) {
        buffer.writeShortString(str);
    }

    public final void writeTag(short s) {
        buffer.writeShort(s);
    }

    /**
     * Uses a 4-byte length prefix, unlike writeShortString's 2-byte one.
     */
    public final void writeString(String str) {
        buffer.writeIntString(str);
    }

    public final void writeRawString(String str) {
        buffer.writeRawString(str);
    }
}
