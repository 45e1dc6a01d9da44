package jd.wjlogin_sdk.common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import jd.wjlogin_sdk.model.MessageHeader;

/**
 * Writes a packet big-endian: the 31-byte header that PacketParser reads, then TLVs of
 * [short type][short length][body]. Strings and byte arrays carry a short length prefix (0 for
 * null), which after writeType doubles as the TLV length.
 */
public final class PacketWriter {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public void writeHeader(MessageHeader header) {
        writeShort(header.getLen());
        try {
            out.writeLong(header.getUid());
        } catch (IOException never) {
            // a ByteArrayOutputStream does not fail
        }
        writeInt(header.getPartition());
        writeInt(header.getSeq());
        writeInt(header.getClientIp());
        writeShort(header.getCmd());
        writeShort(header.getSubCmd());
        writeShort(header.getAppId());
        writeShort(header.getVersion());
        writeByte(header.getStatus());
    }

    public void writeTlvHeader(short type, short length) {
        writeShort(type);
        writeShort(length);
    }

    public void writeType(short type) {
        writeShort(type);
    }

    public short getByteLength(String str) {
        return (short) (str == null ? 0 : str.getBytes().length);
    }

    public void writeString(String str) {
        writeByteArray(str == null ? new byte[0] : str.getBytes());
    }

    public void writeRaw(String str) {
        if (str != null) {
            byte[] data = str.getBytes();
            bytes.write(data, 0, data.length);
        }
    }

    public void writeByteArray(byte[] data) {
        if (data == null) {
            data = new byte[0];
        }
        writeShort((short) data.length);
        bytes.write(data, 0, data.length);
    }

    public void writeByte(byte b) {
        bytes.write(b);
    }

    public void writeShort(short s) {
        try {
            out.writeShort(s);
        } catch (IOException never) {
            // a ByteArrayOutputStream does not fail
        }
    }

    public void writeInt(int i) {
        try {
            out.writeInt(i);
        } catch (IOException never) {
            // a ByteArrayOutputStream does not fail
        }
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
