/*
 * Decodes a received packet in two steps over one PacketBuffer, which is flipped on construction
 * so reading starts at byte 0. decodeHeader reads the fixed header and must run first. decodeTlvs
 * takes the header version to choose 4-byte length prefixes (version 0x112) or 2-byte ones. It
 * then reads tag, length and value records until the position reaches the limit, fills a
 * ResponseBundle for the tags it knows and skips the rest. An exception while reading records
 * stops the loop and is reported, and the bundle is returned with whatever was filled so far.
 */
package jd.wjlogin_sdk.common.packet;

import jd.wjlogin_sdk.common.LoginReporter;
import jd.wjlogin_sdk.model.MessageHeader;
import jd.wjlogin_sdk.tlvtype.AppInfo2;
import jd.wjlogin_sdk.tlvtype.Label;
import jd.wjlogin_sdk.tlvtype.Session;
import jd.wjlogin_sdk.tlvtype.Range;
import jd.wjlogin_sdk.tlvtype.Sequence;
import jd.wjlogin_sdk.tlvtype.NamedValue;
import jd.wjlogin_sdk.tlvtype.Payload;
import jd.wjlogin_sdk.tlvtype.Version;
import jd.wjlogin_sdk.tlvtype.tlv_0x37;
import jd.wjlogin_sdk.tlvtype.Cookie;
import jd.wjlogin_sdk.tlvtype.ResponseBundle;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.ByteConverter;

/**
 * 通信数据包解码器
 */
public final class PacketDecoder {
    private PacketBuffer buffer;
    private MessageHeader header;

    /**
     * 初始化解码器
     *
     * @param data 即将被解码的二进制数据
     */
    public PacketDecoder(byte[] data) {
        // The byte-array constructor leaves the position at the end. flip2 rewinds it to 0 and
        // sets the limit to the data length, which decodeTlvs uses as its stop point.
        buffer = new PacketBuffer(data);
        buffer.flip2();
    }

    /**
     * 解码协议头
     *
     * @return 解码好的协议头
     */

    public final MessageHeader decodeHeader() {
        // Reads 31 bytes in the order PacketEncoder.writeHeader writes them: a short, a long,
        // three ints, four shorts and a byte (2 + 8 + 12 + 8 + 1). The header is kept because
        // decodeTlvs needs its version.
        header = new MessageHeader();
        header.setFlUid(buffer.readShort());
        header.setFlLen(buffer.readLong());
        header.setPartition(buffer.readInt());
        header.setSeq(buffer.readInt());
        header.setClientIp(buffer.readInt());
        header.setCmd(buffer.readShort());
        header.setSubCmd(buffer.readShort());
        header.setAppId(buffer.readShort());
        header.setVersion(buffer.readShort());
        header.setStatus(buffer.readByte());

        return header;
    }

    /**
     * 解码Tlv数据集合
     *
     * @return Tlv数据集合，解码好的数据
     */
    public final ResponseBundle decodeTlvs() {
        ResponseBundle result = new ResponseBundle();

        // This read sits outside the try, so calling decodeTlvs before decodeHeader throws a
        // NullPointerException to the caller instead of being reported.
        short version = header.getVersion();
        try {
            // 0x112 is the version TlvBuilder.buildHeader sets. Any other version is read with
            // 2-byte length prefixes.
            boolean isExtVersion = (0x112 == version);

            int limit = buffer.getLimit();
            int position = buffer.getPosition();
            // Each case consumes its whole record, so the position moves forward on every pass. A
            // truncated record throws into the catch instead of looping.
            while (position < limit) {
                short tag = buffer.readShort();
                switch (tag) {
                    case 0x0010: {
                        NamedValue namedValue;

                        namedValue = new NamedValue();
                        // ByteUtil turns the raw value into a hex string, which is stored as the
                        // name.
                        byte[] data = isExtVersion ? buffer.readIntBytes() : buffer.readShortBytes();
                        namedValue.setName(ByteUtil.parseByte2HexStr(data));
                        result.setNameValue(namedValue);
                    }
                    break;
                    case 0x0003: {
                        AppInfo2 appInfo2;

                        // The length prefix is read and dropped. The value is read as a fixed
                        // layout of two shorts and two short-prefixed strings.
                        if (isExtVersion)
                            buffer.readInt();
                        else
                            buffer.readShort();

                        appInfo2 = new AppInfo2();
                        appInfo2.setAppId(buffer.readShort());
                        appInfo2.setChannel(buffer.readShort());
                        appInfo2.setAppName(buffer.readShortString());
                        appInfo2.setAppKey(buffer.readShortString());

                        result.setAppInfo(appInfo2);
                    }
                    break;
                    case 0x001E: {
                        Cookie cookie = new Cookie();
                        String strCookie = isExtVersion ? buffer.readIntString() : buffer.readShortString();
                        cookie.setValue(strCookie);
                        result.setCookie(cookie);
                    }
                    break;
                    case 0x000A: {
                        Session session = new Session();
                        // ByteConverter.fromBytes turns the raw value into the session id.
                        byte[] data = isExtVersion ? buffer.readIntBytes() : buffer.readShortBytes();
                        session.setSessionId(ByteConverter.fromBytes(data));
                        result.setSession(session);
                    }
                    break;
                    case 0x0015: {
                        Version versionInfo = new Version();

                        // A whole length-prefixed value is read and thrown away; the separate
                        // 4-byte int after it becomes the version number.
                        if (isExtVersion)
                            buffer.readIntBytes();
                        else
                            buffer.readShortBytes();

                        versionInfo.setNumber(buffer.readInt());

                        result.setVersion(versionInfo);
                    }
                    break;
                    case 0x000E: {
                        Range range = new Range();

                        // The prefix is dropped and the value is read as two ints, so in the 0x112
                        // form the record takes 2 tag + 4 length + 8 = 14 bytes.
                        if (isExtVersion)
                            buffer.readInt();
                        else
                            buffer.readShort();

                        range.setMin(buffer.readInt());
                        range.setMax(buffer.readInt());

                        result.setRange(range);
                    }
                    break;
                    case 0x0056: {
                        Label label = new Label();
                        label.setText(isExtVersion ? buffer.readIntString() : buffer.readShortString());
                        result.setLabel(label);
                    }
                    break;
                    case 0x0011: {
                        Payload payload = new Payload();
                        byte[] data = isExtVersion ? buffer.readIntBytes() : buffer.readShortBytes();
                        payload.setData(data);
                        result.setPayload(payload);
                    }
                    break;
                    case 0x005C: {
                        // Same shape as tag 0x000E but with a single int after the dropped prefix.
                        Sequence sequence = new Sequence();
                        if (isExtVersion)
                            buffer.readInt();
                        else
                            buffer.readShort();
                        sequence.setNumber(buffer.readInt());
                        result.setSequence(sequence);
                    }
                    break;
                    case 0x0037: {
                        tlv_0x37 tlv37 = new tlv_0x37();
                        tlv37.setData(isExtVersion ? buffer.readIntString() : buffer.readShortString());
                        result.setTlv37(tlv37);
                    }
                    break;
                    // readBytes checks the skipped length against the bytes left, so a bad length
                    // throws into the catch rather than reading past the limit.
                    default: {
                        //未知的tag，跳过其数据
                        if (isExtVersion)
                            buffer.readBytes(buffer.readInt());
                        else
                            buffer.readBytes(buffer.readShort());
                    }
                    break;
                }

                // The position is read again after each record because the cases consume different
                // numbers of bytes.
                position = buffer.getPosition();
            }
        } catch (Exception e) {
            // Failures are reported with code 261 and an empty message, and the partly filled
            // result is still returned.
            LoginReporter.reportLogin((short) 261, "");
        }
        return result;
    }
}
