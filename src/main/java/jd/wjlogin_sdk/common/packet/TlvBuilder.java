/*
 * Static helpers that build the request header and append single TLV records to a PacketEncoder.
 * Each writer emits a 2-byte tag, then a length and a value. Several writers declare the length up
 * front as an int: the string byte counts plus a fixed part for prefixes and numbers. That sum has
 * to match the bytes written by the calls that follow it. Five writers send a tag with length 0
 * when their input is null or empty, while writeFlDeviceInfo and writeTag93 then write no record
 * at all.
 */
package jd.wjlogin_sdk.common.packet;

import android.util.Log;

import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.FLDeviceInfo;
import jd.wjlogin_sdk.model.MessageHeader;
import jd.wjlogin_sdk.tlvtype.tlv_0x4;
import jd.wjlogin_sdk.util.ByteConverter;

public final class TlvBuilder {
    /*
     * 注意head的设置方式,需要真实的设置 appid
     */
    public static MessageHeader buildHeader(short flag,
                                            short subCmd, ClientInfo clientInfo, int sequence) {
        // Fixes every field except sequence, sub-command and app id. flLen starts at 0, but
        // PacketBuffer overwrites that field with the running total as the packet is written.
        MessageHeader header = new MessageHeader();

        header.setFlUid((short) 1);
        header.setFlLen(0L);
        header.setPartition(1);
        header.setSeq(sequence);
        header.setClientIp(0);
        header.setCmd((short) 0xF);
        header.setSubCmd(subCmd);
        // With a null clientInfo the app id keeps whatever value a new MessageHeader holds.
        if (clientInfo != null) {
            header.setAppId(clientInfo.getDwAppID());
        }
        // 0x112 is the version that PacketDecoder reads with 4-byte length prefixes.
        header.setVersion((short) 0x112);
        header.setStatus((byte) 0);

        return header;
    }

    /**
     * A non-empty value goes out as tag 0x0010 with a 4-byte length, so "abc" takes 2 + 4 + 3 = 9
     * bytes. Null or empty gives tag 16 with length 0, 6 bytes.
     */
    public static void writeTag16(PacketEncoder stream, String strUin) {
        if (strUin == null || strUin.length() == 0) {
            stream.writeShortInt((short) 16, 0);
        } else {
            stream.writeShort((short) 0x0010);
            stream.writeString(strUin);
        }
    }

    public static void writeDeviceNames(PacketEncoder encoder,
                                        ClientInfo clientInfo) {
        // The 8 covers the four 2-byte string prefixes. For example, name "A1", brand "X", model
        // "M9" and reserve "" give 8 + 2 + 1 + 2 + 0 = 13, the 13 bytes written after the length.
        final int len = 8 + encoder.shortByteLength(clientInfo.getDeviceName())
                + encoder.shortByteLength(clientInfo.getDeviceBrand())
                + encoder.shortByteLength(clientInfo.getDeviceModel())
                + encoder.shortByteLength(clientInfo.getReserve());
        encoder.writeShortInt((short) 72, len);
        encoder.writeShortString(clientInfo.getDeviceName());
        encoder.writeShortString(clientInfo.getDeviceBrand());
        encoder.writeShortString(clientInfo.getDeviceModel());
        encoder.writeShortString(clientInfo.getReserve());

        // The log line reports len and other ClientInfo fields, not the four names written here.
        Log.i("tlv0x8", " len:" + len
                + "getClientType:" + clientInfo.getClientType()
                + "  getAppName:" + clientInfo.getAppName() +
                "  getArea:" + clientInfo.getArea() +
                "  getDwAppClientVer:" + clientInfo.getDwAppClientVer() +
                "  getOsVer:" + clientInfo.getOsVer() +
                "  getScreen" + clientInfo.getScreen() +
                "  getArea:" + clientInfo.getArea() +
                "  getUuid:" + clientInfo.getUuid() +
                "  getDwGetSig:" + clientInfo.getDwGetSig()
        );
    }

    public static void writeAppInfo(PacketEncoder encoder,
                                    ClientInfo clientInfo, String netWorkType) {
        // A null clientInfo is sent as tag 16 with length 0, not as tag 8.
        if (clientInfo == null) {
            encoder.writeShortInt((short) 16, 0);
        } else {
            // The fixed 26 (8 + 4 * 4 + 2) covers the two shorts after the length, nine 2-byte
            // string prefixes and the 4-byte getDwGetSig int: 2 + 2 + 18 + 4 = 26. With all nine
            // strings empty, len is 26 and exactly 26 bytes follow it.
            final int len = 8 + (4 * 4 + 2) + encoder.shortByteLength(clientInfo.getClientType())
                    + encoder.shortByteLength(clientInfo.getAppName())
                    + encoder.shortByteLength(clientInfo.getArea())
                    + encoder.shortByteLength(clientInfo.getDwAppClientVer())
                    + encoder.shortByteLength(netWorkType)
                    + encoder.shortByteLength(clientInfo.getOsVer())
                    + encoder.shortByteLength(clientInfo.getScreen())
                    + encoder.shortByteLength(clientInfo.getUuid())
                    + encoder.shortByteLength("3.0.0");

            // Tag 8 and the declared length; the value opens with the short 2 and then the app id.
            encoder.writeShortInt((short) 8, len);
            encoder.writeTag((short) 2);
            encoder.writeTag(clientInfo.getDwAppID());
            encoder.writeShortString(clientInfo.getClientType());
            encoder.writeShortString(clientInfo.getOsVer());
            encoder.writeShortString(clientInfo.getDwAppClientVer());
            encoder.writeShortString(clientInfo.getScreen());
            encoder.writeShortString(clientInfo.getAppName());
            encoder.writeShortString(netWorkType);
            encoder.writeShortString(clientInfo.getArea());
            encoder.writeShortString(clientInfo.getUuid());
            encoder.writeInt(clientInfo.getDwGetSig());
            encoder.writeShortString("3.0.0");

            Log.i("tlv0x8", " len:" + len
                    + "getClientType:" + clientInfo.getClientType()
                    + "  getAppName:" + clientInfo.getAppName() +
                    "  getArea:" + clientInfo.getArea() + "  getDwAppClientVer:" + clientInfo.getDwAppClientVer() +
                    "  netWorkType:" + netWorkType + "  getOsVer:" + clientInfo.getOsVer() + "  getScreen" + clientInfo.getScreen() +
                    "  getArea:" + clientInfo.getArea() + "  getUuid:" + clientInfo.getUuid() + "  getDwGetSig:" + clientInfo.getDwGetSig()
            );
        }
    }

    public static void writeFlDeviceInfo(PacketEncoder encoder,
                                         FLDeviceInfo flDevInfo) {
        // Unlike the other writers here, a null input writes no record at all.
        if (flDevInfo == null) {
            return;
        } else {
            // 50 counts twenty-two 2-byte prefixes (44), the 4-byte start number and the 2-byte
            // terminal type. This fixed part plus the string bytes must equal what is written
            // below.
            final int len = encoder.shortByteLength(flDevInfo.getModel())
                    + 50
                    + encoder.shortByteLength(flDevInfo.getImei())
                    + encoder.shortByteLength(flDevInfo.getMacAddress())
                    + encoder.shortByteLength(flDevInfo.getOpenUDID())
                    + encoder.shortByteLength(flDevInfo.getIDFA())
                    + encoder.shortByteLength(flDevInfo.getIp())
                    + encoder.shortByteLength(flDevInfo.getLocalIP())
                    + encoder.shortByteLength(flDevInfo.getUuid())
                    + encoder.shortByteLength(flDevInfo.getAppId())
                    + encoder.shortByteLength(flDevInfo.getChannelInfo())
                    + encoder.shortByteLength(flDevInfo.getCountry())
                    + encoder.shortByteLength(flDevInfo.getProvince())
                    + encoder.shortByteLength(flDevInfo.getCity())
                    + encoder.shortByteLength(flDevInfo.getClientVersion())
                    + encoder.shortByteLength(flDevInfo.getDeviceType())
                    + encoder.shortByteLength(flDevInfo.getLatitude())
                    + encoder.shortByteLength(flDevInfo.getLongitude())
                    + encoder.shortByteLength(flDevInfo.getNetworkType())
                    + encoder.shortByteLength(flDevInfo.getOsPlatform())
                    + encoder.shortByteLength(flDevInfo.getOsVersion())
                    + encoder.shortByteLength(flDevInfo.getResolution())
                    + encoder.shortByteLength(flDevInfo.getReserve());

            // Any field added or removed among the writes below needs the same change in the len
            // sum. For example, model "Pixel" with every other string empty gives len 55.
            encoder.writeShortInt((short) 90, len);
            encoder.writeShortString(flDevInfo.getModel());
            encoder.writeShortString(flDevInfo.getImei());
            encoder.writeShortString(flDevInfo.getMacAddress());
            encoder.writeShortString(flDevInfo.getOpenUDID());
            encoder.writeShortString(flDevInfo.getIDFA());
            encoder.writeShortString(flDevInfo.getIp());
            encoder.writeShortString(flDevInfo.getLocalIP());
            encoder.writeShortString(flDevInfo.getUuid());
            encoder.writeShortString(flDevInfo.getAppId());
            encoder.writeShortString(flDevInfo.getChannelInfo());
            encoder.writeShortString(flDevInfo.getCountry());
            encoder.writeShortString(flDevInfo.getProvince());
            encoder.writeShortString(flDevInfo.getCity());
            encoder.writeShortString(flDevInfo.getClientVersion());
            encoder.writeShortString(flDevInfo.getDeviceType());
            encoder.writeShortString(flDevInfo.getLatitude());
            encoder.writeShortString(flDevInfo.getLongitude());
            encoder.writeShortString(flDevInfo.getNetworkType());
            encoder.writeShortString(flDevInfo.getOsPlatform());
            encoder.writeShortString(flDevInfo.getOsVersion());
            encoder.writeShortString(flDevInfo.getResolution());
            // The int and the short sit between resolution and reserve, so reserve is the last
            // field of the record.
            encoder.writeInt(flDevInfo.getStartNo());
            encoder.writeShort(flDevInfo.getTerminalType());
            encoder.writeShortString(flDevInfo.getReserve());
        }
    }

    public static void writeVersionGuid(PacketEncoder stream, tlv_0x4 versionGuid) {
        if (versionGuid == null) {
            stream.writeShortInt((short) 4, 0);
        } else {
            // The length is fixed rather than computed, so the two raw strings must encode to 52
            // bytes together for the record to match its declared size.
            final int len = 52;
            stream.writeShortInt((short) 4, len);
            stream.writeRawString(versionGuid.getStrHexVer());
            stream.writeRawString(versionGuid.getStrHexGuid());

            Log.i("tlv0x4 ", "len:" + len + "  getStrHexVer:" + versionGuid.getStrHexVer() + "  getstrHexGuid:" + versionGuid.getStrHexGuid());
        }
    }

    public static void writeTag93(PacketEncoder stream, byte[] data) {
        // Null or empty data writes no record; otherwise tag 0x005D (93) is followed by the bytes
        // with a 4-byte length prefix.
        if (data != null && data.length > 0) {
            stream.writeShort((short) 0x005D);
            stream.writeBytes(data);
        }
    }

    public static void writeTag10(PacketEncoder stream, String hexSessionId) {
        // ByteConverter.toBytes turns the session id string into raw bytes, which are written
        // under tag 0x000A (10) with a 4-byte length prefix.
        byte[] data = ByteConverter.toBytes(hexSessionId);
        if (data == null) {
            // A null data array is sent as tag 10 with a zero length.
            stream.writeShortInt((short) 10, 0);
            return;
        }
        stream.writeShort((short) 0x000A);
        stream.writeBytes(data);
    }

    public static void writeTag24(PacketEncoder stream, String strCookie) {
        // Tag 0x0018 is 24, the same tag as in the empty case; the cookie goes out with a 4-byte
        // length prefix.
        if (strCookie == null || strCookie.length() == 0) {
            stream.writeShortInt((short) 24, 0);
        } else {
            stream.writeShort((short) 0x0018);
            stream.writeString(strCookie);
        }
    }
}
