/*
 * Decodes a binary message in two steps over one shared ByteReader. parseHeader reads the fixed
 * header fields into a MessageHeader, then parseTlvs reads type-tagged entries up to the reader's
 * limit into a ResponseBundle. Because parseTlvs starts at the reader's current position,
 * parseHeader has to run first on each parser, or header bytes would be read as entries. The
 * reader is never rewound, so each parser reads its byte array once.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.model.MessageHeader;
import jd.wjlogin_sdk.tlvtype.tlv_0x37;
import jd.wjlogin_sdk.util.ByteUtil;

public final class PacketParser {

    private MessageHeader header;
    private jd.wjlogin_sdk.util.ByteReader reader;

    /**
     * init is called before any read; parseTlvs later reads the reader's limit as the end of the
     * body.
     */
    public PacketParser(byte[] msg) {
        reader = new jd.wjlogin_sdk.util.ByteReader(msg);
        reader.init();
    }

    public final MessageHeader parseHeader() {
        header = new MessageHeader();
        // Fields are read in a fixed order: a short, a long, three ints, four shorts and a byte.
        // If each read takes its Java type's width, the header spans 2 + 8 + 12 + 8 + 1 = 31
        // bytes.
        header.setLen(reader.readShort());
        header.setUid(reader.readLong());
        header.setPartition(reader.readInt());
        header.setSeq(reader.readInt());
        header.setClientIp(reader.readInt());
        header.setCmd(reader.readShort());
        header.setSubCmd(reader.readShort());
        header.setAppId(reader.readShort());
        header.setVersion(reader.readShort());
        // Status is the last header field, and parseTlvs continues from the byte after it.
        header.setStatus(reader.readByte());
        return header;
    }

    /**
     * Parses the TLV fields of the body; unknown types are skipped.
     *
     * @return ResponseBundle
     */
    public final jd.wjlogin_sdk.tlvtype.ResponseBundle parseTlvs() {
        // Created before the loop so that entries already parsed survive an exception.
        jd.wjlogin_sdk.tlvtype.ResponseBundle bundle = new jd.wjlogin_sdk.tlvtype.ResponseBundle();

        try {
            // Parsing runs from the current position to the limit; that position is just past the
            // header when parseHeader ran first.
            int bodyEndOffset = reader.getLimit();
            int pos = reader.getPosition();

            while (pos < bodyEndOffset) {
                // Each entry starts with a short type. Some cases read and drop a short length
                // before fixed fields, while cases 10, 16, 17, 23, 30, 35, 36, 38, 50, 55, 77, 78
                // and 86 go straight to readBytes or readString.
                switch (reader.readShort()) {
                case 3: {
                    // length
                    reader.readShort();

                    jd.wjlogin_sdk.tlvtype.AppInfo2 appInfo = new jd.wjlogin_sdk.tlvtype.AppInfo2();
                    appInfo.setAppId(reader.readShort());
                    appInfo.setChannel(reader.readShort());
                    appInfo.setAppName(reader.readString());
                    appInfo.setAppKey(reader.readString());
                    bundle.setAppInfo(appInfo);
                    break;
                }
                // The session bytes pass through ByteConverter.convert before being stored as the
                // session id.
                case 10: {
                    jd.wjlogin_sdk.tlvtype.Session session = new jd.wjlogin_sdk.tlvtype.Session();
                    session.setSessionId(jd.wjlogin_sdk.util.ByteConverter.convert(reader.readBytes()));
                    bundle.setSession(session);
                    break;
                }
                // Worked example: type 14 takes 2 (type) + 2 (length) + 4 + 4 = 12 bytes, if
                // shorts are 2 bytes and ints 4. The length value itself is never used to advance.
                case 14: {
                    // length
                    reader.readShort();
                    jd.wjlogin_sdk.tlvtype.Range range = new jd.wjlogin_sdk.tlvtype.Range();
                    range.setMin(reader.readInt());
                    range.setMax(reader.readInt());
                    bundle.setRange(range);
                    break;
                }
                case 15: {
                    // length
                    reader.readShort();

                    jd.wjlogin_sdk.tlvtype.ImageData imageData = new jd.wjlogin_sdk.tlvtype.ImageData();
                    imageData.setUrl(reader.readString());
                    imageData.setBytes(reader.readBytes());
                    bundle.setImageData(imageData);
                    break;
                }
                // The raw bytes are turned into text by ByteUtil.parseByte2HexStr before being
                // stored as the name.
                case 16: {
                    jd.wjlogin_sdk.tlvtype.NamedValue namedValue = new jd.wjlogin_sdk.tlvtype.NamedValue();
                    namedValue.setName(ByteUtil.parseByte2HexStr(reader.readBytes()));
                    bundle.setNameValue(namedValue);
                    break;
                }
                case 17: {
                    jd.wjlogin_sdk.tlvtype.tlv_0x11 tlv = new jd.wjlogin_sdk.tlvtype.tlv_0x11();
                    tlv.setData(reader.readBytes());
                    bundle.setTlv11(tlv);
                    break;
                }
                case 21: {
                    // length
                    reader.readShort();

                    jd.wjlogin_sdk.tlvtype.tlv_0x15 tlv = new jd.wjlogin_sdk.tlvtype.tlv_0x15();
                    tlv.setData(reader.readInt());
                    bundle.setTlv15(tlv);
                    break;
                }
                case 23: {
                    jd.wjlogin_sdk.tlvtype.tlv_0x17 tlv = new jd.wjlogin_sdk.tlvtype.tlv_0x17();
                    tlv.setData(reader.readString());
                    bundle.setTlv17(tlv);
                    break;
                }
                case 27: {
                    // length
                    reader.readShort();

                    jd.wjlogin_sdk.tlvtype.tlv_0x1b tlv = new jd.wjlogin_sdk.tlvtype.tlv_0x1b();
                    tlv.setData(reader.readInt());
                    bundle.setTlv1b(tlv);
                    break;
                }
                // Order matters here (a string, an int, three strings, then a byte), because any
                // mismatch shifts every later read.
                case 29: {
                    // length
                    reader.readShort();

                    jd.wjlogin_sdk.tlvtype.Ticket ticket = new jd.wjlogin_sdk.tlvtype.Ticket();
                    ticket.setFirstText(reader.readString());
                    ticket.setIntValue(reader.readInt());
                    ticket.setSecondText(reader.readString());
                    ticket.setThirdText(reader.readString());
                    ticket.setFourthText(reader.readString());
                    ticket.setByteValue(reader.readByte());
                    bundle.setTicket(ticket);
                    break;
                }
                case 30: {
                    jd.wjlogin_sdk.tlvtype.tlv_0x1e tlv = new jd.wjlogin_sdk.tlvtype.tlv_0x1e();
                    tlv.setData(reader.readString());
                    bundle.setTlv1e(tlv);
                    break;
                }
                // A byte then an int, so 5 bytes after the length if the widths follow the Java
                // types.
                case 34: {
                    // length
                    reader.readShort();

                    jd.wjlogin_sdk.tlvtype.Captcha captcha = new jd.wjlogin_sdk.tlvtype.Captcha();
                    captcha.setByteValue(reader.readByte());
                    captcha.setIntValue(reader.readInt());
                    bundle.setCaptcha(captcha);
                    break;
                }
                case 35: {
                    jd.wjlogin_sdk.tlvtype.tlv_0x23 tlv = new jd.wjlogin_sdk.tlvtype.tlv_0x23();
                    tlv.setData(reader.readBytes());
                    bundle.setTlv23(tlv);
                    break;
                }
                case 36: {
                    jd.wjlogin_sdk.tlvtype.tlv_0x24 tlv = new jd.wjlogin_sdk.tlvtype.tlv_0x24();
                    tlv.setData(reader.readString());
                    bundle.setTlv24(tlv);
                    break;
                }
                case 38: {
                    jd.wjlogin_sdk.tlvtype.tlv_0x26 tlv = new jd.wjlogin_sdk.tlvtype.tlv_0x26();
                    tlv.setData(reader.readString());
                    bundle.setTlv26(tlv);
                    break;
                }
                case 50: {
                    jd.wjlogin_sdk.tlvtype.tlv_0x32 tlv = new jd.wjlogin_sdk.tlvtype.tlv_0x32();
                    tlv.setData(reader.readString());
                    bundle.setTlv32(tlv);
                    break;
                }
                case 55: {
                    tlv_0x37 tlv = new tlv_0x37();
                    tlv.setData(reader.readString());
                    bundle.setTlv37(tlv);
                    break;
                }
                case 77: {
                    jd.wjlogin_sdk.tlvtype.tlv_0x4d tlv = new jd.wjlogin_sdk.tlvtype.tlv_0x4d();
                    tlv.setData(reader.readString());
                    bundle.setTlv4d(tlv);
                    break;
                }
                case 78: {
                    jd.wjlogin_sdk.tlvtype.tlv_0x4e tlv = new jd.wjlogin_sdk.tlvtype.tlv_0x4e();
                    tlv.setData(reader.readString());
                    bundle.setTlv4e(tlv);
                    break;
                }
                case 86: {
                    jd.wjlogin_sdk.tlvtype.tlv_0x56 tlv = new jd.wjlogin_sdk.tlvtype.tlv_0x56();
                    tlv.setData(reader.readString());
                    bundle.setTlv56(tlv);
                    break;
                }
                // Any type without a case is passed over by its own length: type 99 with length 5
                // consumes 2 + 2 + 5 = 9 bytes, so parsing resumes at the next entry.
                default: {
                    short length = reader.readShort();
                    reader.skip(length);
                    break;
                }
                }

                // Re-read after each entry so that the loop ends once the reader reaches the
                // limit.
                pos = reader.getPosition();
            }
        } catch (Exception e) {
            // Any exception stops the loop and is reported through LoginReporter.reportLogin with
            // 258 and an empty string; the bundle is still returned.
            LoginReporter.reportLogin((short) 258, "");
        }

        // A repeated type calls its setter again with a new object, and a type that is absent is
        // never set.
        return bundle;
    }

}
