/*
 * Serializes login-protocol messages into a PacketWriter as type-length-value records.
 * newMessageHeader fills a MessageHeader, and each write method appends one record with a fixed
 * type code. There are two forms: writeTlvHeader writes a type plus a length computed here from
 * getByteLength sums, while writeType writes only the type before writeString. Records land in the
 * packet in call order. Some methods skip or empty their record on null input, while others
 * dereference their argument without a check.
 */
package jd.wjlogin_sdk.common;

import android.text.TextUtils;

import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.FLDeviceInfo;
import jd.wjlogin_sdk.model.MessageHeader;
import jd.wjlogin_sdk.model.QQTokenInfo;
import jd.wjlogin_sdk.model.WXTokenInfo;
import jd.wjlogin_sdk.tlvtype.tlv_0x37;
import jd.wjlogin_sdk.tlvtype.tlv_0x4;
import jd.wjlogin_sdk.util.ByteConverter;

/**
 * Packet/message builder for constructing TLV messages
 */
public final class MessageBuilder {

    /**
     * Create standard message header
     */
    public static MessageHeader newMessageHeader(short cmd, short subCmd, ClientInfo clientInfo, int requestCount) {
        // Fixed values are uid 1, partition 1, client IP 0, version 0x111, status 0 and length 0.
        // Only cmd, subCmd, seq and app id vary per call.
        MessageHeader header = new MessageHeader();
        header.setLen((short) 0);
        header.setUid(1L);
        header.setPartition(1);
        // seq is the caller's counter. LoginReporter passes its already incremented requestCount,
        // so its first report carries seq 1.
        header.setSeq(requestCount);
        header.setClientIp(0);
        header.setCmd(cmd);
        header.setSubCmd(subCmd);
        // With a null clientInfo, setAppId is never called here.
        if (clientInfo != null) {
            header.setAppId(clientInfo.getDwAppID());
        }
        header.setVersion((short) 0x111);
        header.setStatus((byte) 0);
        return header;
    }

    public static void writeFlagByte(PacketWriter writer, byte flag) {
        // The declared length of 1 matches the single byte written.
        writer.writeTlvHeader((short) 0x14, (short) 0x1);
        writer.writeByte(flag);
    }

    public static void writeByteAndInt(PacketWriter writer, byte byte_value, int int_value) {
        // Length 5 is one byte followed by a four-byte int, in that order.
        writer.writeTlvHeader((short) 0x22, (short) 0x5);
        writer.writeByte(byte_value);
        writer.writeInt(int_value);
    }

    public static void writeInt(PacketWriter writer, int value) {
        writer.writeTlvHeader((short) 0x55, (short) 0x4);
        writer.writeInt(value);
    }

    public static void writeIntAndByte(PacketWriter writer, int int_value, byte byte_value) {
        // Same length as writeByteAndInt, but the int comes before the byte. LoginReporter uses
        // this for the elapsed time with a zero byte.
        writer.writeTlvHeader((short) 0x13, (short) 0x5);
        writer.writeInt(int_value);
        writer.writeByte(byte_value);
    }

    public static void writeStringWithLength(PacketWriter writer, String str) {
        // The declared length is exactly getByteLength(str), with no per-string allowance, and the
        // body is written with writeRaw rather than writeString.
        writer.writeTlvHeader((short) 0x24, writer.getByteLength(str));
        writer.writeRaw(str);
    }

    public static void writeStringPair(PacketWriter writer, String str1, String str2) {
        // The +4 is 2 per string. For example, if getByteLength gives 2 and 3, the declared length
        // is 2 + 4 + 3 = 9.
        writer.writeTlvHeader((short) 0x2, (short) ((writer.getByteLength(str1) + 4) + writer.getByteLength(str2)));
        writer.writeString(str1);
        writer.writeString(str2);
    }

    public static void writeDeviceInfo(PacketWriter writer, ClientInfo clientInfo) {
        // The +8 is 2 for each of the four strings, so the length terms and the writeString calls
        // below must name the same fields. clientInfo must be non-null.
        writer.writeTlvHeader((short) 0x48, (short) (writer.getByteLength(clientInfo.getDeviceName()) + 8
                + writer.getByteLength(clientInfo.getDeviceBrand())
                + writer.getByteLength(clientInfo.getDeviceModel())
                + writer.getByteLength(clientInfo.getReserve())));
        writer.writeString(clientInfo.getDeviceName());
        writer.writeString(clientInfo.getDeviceBrand());
        writer.writeString(clientInfo.getDeviceModel());
        writer.writeString(clientInfo.getReserve());
    }

    public static void writeClientInfo(PacketWriter writer, ClientInfo clientInfo, String extra) {
        // A null clientInfo writes only an empty header of type 0x10 and returns, so no 0x8 record
        // is written.
        if (clientInfo == null) {
            writer.writeTlvHeader((short) 0x10, (short) 0);
            return;
        }
        // The fixed 26 is 8 bytes for the two shorts and the int, plus 2 for each of the nine
        // strings (18). Adding or removing a field means changing both this sum and the writes
        // below.
        writer.writeTlvHeader((short) 0x8, (short) (writer.getByteLength(clientInfo.getClientType()) + 26
                + writer.getByteLength(clientInfo.getAppName())
                + writer.getByteLength(clientInfo.getArea())
                + writer.getByteLength(clientInfo.getDwAppClientVer())
                + writer.getByteLength(extra)
                + writer.getByteLength(clientInfo.getOsVer())
                + writer.getByteLength(clientInfo.getScreen())
                + writer.getByteLength(clientInfo.getUuid())
                + writer.getByteLength("3.0.0")));
        // The order of terms in the sum does not matter; this write sequence is what fixes the
        // field layout.
        writer.writeShort((short) 2);
        writer.writeShort(clientInfo.getDwAppID());
        writer.writeString(clientInfo.getClientType());
        writer.writeString(clientInfo.getOsVer());
        writer.writeString(clientInfo.getDwAppClientVer());
        writer.writeString(clientInfo.getScreen());
        writer.writeString(clientInfo.getAppName());
        writer.writeString(extra);
        writer.writeString(clientInfo.getArea());
        writer.writeString(clientInfo.getUuid());
        writer.writeInt(clientInfo.getDwGetSig());
        // This literal is also counted in the length above, so the two must stay identical.
        writer.writeString("3.0.0");
    }

    public static void writeFLDeviceInfo(PacketWriter writer, FLDeviceInfo deviceInfo) {
        // A null deviceInfo writes nothing at all, not even an empty header.
        if (deviceInfo != null) {
            // The fixed 52 is the two ints (8) plus 2 for each of the 22 strings (44).
            writer.writeTlvHeader(
    			(short) 0x5a,
    			(short) (writer.getByteLength(deviceInfo.getModel()) + 52
                        + writer.getByteLength(deviceInfo.getImei())
                        + writer.getByteLength(deviceInfo.getMacAddress())
                        + writer.getByteLength(deviceInfo.getOpenUDID())
                        + writer.getByteLength(deviceInfo.getIDFA())
                        + writer.getByteLength(deviceInfo.getIp())
                        + writer.getByteLength(deviceInfo.getLocalIP())
                        + writer.getByteLength(deviceInfo.getUuid())
                        + writer.getByteLength(deviceInfo.getAppId())
                        + writer.getByteLength(deviceInfo.getChannelInfo())
                        + writer.getByteLength(deviceInfo.getCountry())
                        + writer.getByteLength(deviceInfo.getProvince())
                        + writer.getByteLength(deviceInfo.getCity())
                        + writer.getByteLength(deviceInfo.getClientVersion())
                        + writer.getByteLength(deviceInfo.getDeviceType())
                        + writer.getByteLength(deviceInfo.getLatitude())
                        + writer.getByteLength(deviceInfo.getLongitude())
                        + writer.getByteLength(deviceInfo.getNetworkType())
                        + writer.getByteLength(deviceInfo.getOsPlatform())
                        + writer.getByteLength(deviceInfo.getOsVersion())
                        + writer.getByteLength(deviceInfo.getResolution())
                        + writer.getByteLength(deviceInfo.getReserve())));
            writer.writeString(deviceInfo.getModel());
            writer.writeString(deviceInfo.getImei());
            writer.writeString(deviceInfo.getMacAddress());
            writer.writeString(deviceInfo.getOpenUDID());
            writer.writeString(deviceInfo.getIDFA());
            writer.writeString(deviceInfo.getIp());
            writer.writeString(deviceInfo.getLocalIP());
            writer.writeString(deviceInfo.getUuid());
            writer.writeString(deviceInfo.getAppId());
            writer.writeString(deviceInfo.getChannelInfo());
            writer.writeString(deviceInfo.getCountry());
            writer.writeString(deviceInfo.getProvince());
            writer.writeString(deviceInfo.getCity());
            writer.writeString(deviceInfo.getClientVersion());
            writer.writeString(deviceInfo.getDeviceType());
            writer.writeString(deviceInfo.getLatitude());
            writer.writeString(deviceInfo.getLongitude());
            writer.writeString(deviceInfo.getNetworkType());
            writer.writeString(deviceInfo.getOsPlatform());
            writer.writeString(deviceInfo.getOsVersion());
            writer.writeString(deviceInfo.getResolution());
            // The two ints sit between resolution and reserve.
            writer.writeInt(deviceInfo.getStartNo());
            writer.writeInt(deviceInfo.getTerminalType());
            writer.writeString(deviceInfo.getReserve());
        }
    }

    public static void writeQQTokenInfo(PacketWriter writer, QQTokenInfo qqToken) {
        // Same two-string layout as writeStringPair under type 0x20. qqToken is dereferenced
        // unchecked, so a null argument throws NullPointerException.
        writer.writeTlvHeader((short) 0x20, (short) ((writer.getByteLength(qqToken.getAccessToken()) + 4) + writer.getByteLength(qqToken.getOpenid())));
        writer.writeString(qqToken.getAccessToken());
        writer.writeString(qqToken.getOpenid());
    }

    public static void writeWXTokenInfo(PacketWriter writer, WXTokenInfo wxToken) {
        // No length is computed here, and wxToken must be non-null.
        writer.writeType((short) 0x1c);
        writer.writeString(wxToken.getCode());
    }

    public static void writeTlv0x37(PacketWriter writer, tlv_0x37 tlv37) {
        // A null tlv37 writes nothing.
        if (tlv37 != null) {
            writer.writeType((short) 0x37);
            writer.writeString(tlv37.getData());
        }
    }

    public static void writeTlv0x4(PacketWriter writer, tlv_0x4 tlv4) {
        // A null tlv4 still writes a type 0x4 header with length 0. LoginReporter passes null, so
        // it always sends this form.
        if (tlv4 == null) {
            writer.writeTlvHeader((short) 0x4, (short) 0x0);
        } else {
            // The length is a fixed 52 whatever the two raw strings contain, so their combined
            // size must come to 52.
            writer.writeTlvHeader((short) 0x4, (short) 52);
            writer.writeRaw(tlv4.getStrHexVer());
            writer.writeRaw(tlv4.getStrHexGuid());
        }
    }

    public static void writeOptionalString(PacketWriter writer, String str) {
        // Null and empty strings both yield an empty 0x10 header, so LoginReporter sends a record
        // even when it has no error_msg.
        if (str == null || str.length() == 0) {
            writer.writeTlvHeader((short) 0x10, (short) 0x0);
        } else {
            writer.writeType((short) 0x10);
            writer.writeString(str);
        }
    }

    public static void writeAccountPair(PacketWriter writer, String str1, String str2) {
        // Same layout and length rule as writeStringPair, but with type 0x12.
        writer.writeTlvHeader((short) 0x12, (short) ((writer.getByteLength(str1) + 4) + writer.getByteLength(str2)));
        writer.writeString(str1);
        writer.writeString(str2);
    }

    public static void writeEncodedString(PacketWriter writer, String str) {
        // Goes through ByteConverter.toBytes and writeByteArray rather than writeString.
        byte[] bytes = ByteConverter.toBytes(str);
        writer.writeType((short) 0xa);
        writer.writeByteArray(bytes);
    }

    public static void writeNamedString(PacketWriter writer, String str) {
        writer.writeType((short) 0x17);
        writer.writeString(str);
    }

    public static void writeOptionalString24(PacketWriter writer, String str) {
        // Same rule as writeOptionalString with type 0x18, which is 24 in decimal. LoginReporter's
        // call takes the empty-header branch.
        if (str == null || str.length() == 0) {
            writer.writeTlvHeader((short) 0x18, (short) 0x0);
        } else {
            writer.writeType((short) 0x18);
            writer.writeString(str);
        }
    }

    public static void writeString25(PacketWriter writer, String str) {
        // This method and writeString26 and writeString17 write unconditionally; the number in
        // each name is the type in decimal (0x19 = 25, 0x1a = 26, 0x11 = 17).
        writer.writeType((short) 0x19);
        writer.writeString(str);
    }

    public static void writeString26(PacketWriter writer, String str) {
        writer.writeType((short) 0x1a);
        writer.writeString(str);
    }

    public static void writeString17(PacketWriter writer, String str) {
        writer.writeType((short) 0x11);
        writer.writeString(str);
    }

    public static void writeOptionalString77(PacketWriter writer, String str) {
        // Only null is skipped. An empty string still produces a 0x4d (77) record, unlike the
        // TextUtils.isEmpty checks below.
        if (str != null) {
            writer.writeType((short) 0x4d);
            writer.writeString(str);
        }
    }

    public static void writeNonEmptyString30(PacketWriter writer, String str) {
        // TextUtils.isEmpty treats null and empty alike, and either case writes nothing, not even
        // an empty header. 0x1e is 30.
        if (!TextUtils.isEmpty(str)) {
            writer.writeType((short) 0x1e);
            writer.writeString(str);
        }
    }

    public static void writeNonEmptyString87(PacketWriter writer, String str) {
        // Same rule as writeNonEmptyString30, with type 0x57 (87).
        if (!TextUtils.isEmpty(str)) {
            writer.writeType((short) 0x57);
            writer.writeString(str);
        }
    }
}
