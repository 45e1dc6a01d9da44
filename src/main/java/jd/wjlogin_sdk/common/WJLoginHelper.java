package jd.wjlogin_sdk.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.MessageHeader;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.model.WUserSigInfo;
import jd.wjlogin_sdk.tlvtype.ImageData;
import jd.wjlogin_sdk.tlvtype.ResponseBundle;
import jd.wjlogin_sdk.tlvtype.tlv_0x37;
import jd.wjlogin_sdk.tlvtype.tlv_0x4;
import jd.wjlogin_sdk.util.ByteConverter;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.ClientExtraUtil;
import jd.wjlogin_sdk.util.ClientInfoHolder;
import jd.wjlogin_sdk.util.GuidGenerator;
import jd.wjlogin_sdk.util.LocalStorage;
import jd.wjlogin_sdk.util.ServerConfig;
import jd.wjlogin_sdk.util.http.FailureListener;
import jd.wjlogin_sdk.util.http.HostConfig;
import jd.wjlogin_sdk.util.http.RequestTask;
import jd.wjlogin_sdk.util.http.ResponseListener;

/**
 * The app's entry to the sign-in service. Each call sends one packet (header cmd/subCmd, then the
 * 0x4 version+GUID, 0x8 client info and 0x48 device TLVs, then the call's own TLVs) and answers on
 * the main looper. A reply's header status is its reply code (0 = done); a refusal carries its
 * message in 0x24, an image code in 0xf (key, picture), a jump in 0x56 (url) and 0x4d (token); a
 * login carries the A2 in 0x1e and the pin in 0x17, kept in LocalStorage as "UserInfo".
 * <p>
 * Calls: password login 2/6 (0x12 account + MD5 password, 0x2 image key + code, 0x14 flag),
 * new image code 2/7 (0x2), jump token 2/9 (0x1e A2, 0x37 params), sign-out 3/3 (0x1e, 0x17),
 * back from the web page 4/5 and account binding 4/6 (0x4d token). A call that gets no reply is
 * reported to online_report with status -1 and its cmd/subCmd.
 */
public class WJLoginHelper {
    private static final String USER_INFO = "UserInfo";
    private static final String GUID = "GUID";
    private static final String BAD_REPLY = "{\"errCode\":-2,\"errMsg\":\"服务返回数据有误\"}";
    /** The SDK version "3.0.0" as 10 bytes of hex, the first part of the 0x4 TLV. */
    private static final String HEX_VERSION = ByteUtil.parseByte2HexStr(Arrays.copyOf("3.0.0".getBytes(), 10));

    private final Context context;
    private final ClientInfo clientInfo;
    private int develop = DevelopType.PRODUCT;
    private int requestCount = 0;

    public WJLoginHelper(Context context, ClientInfo clientInfo) {
        this.context = context.getApplicationContext();
        this.clientInfo = clientInfo;
        ClientInfoHolder.getInstance().setClientInfo(clientInfo);
        LocalStorage.init(context);
    }

    public void setDevelop(int develop) {
        this.develop = develop;
    }

    /** Makes this device's GUID once and keeps it. */
    public void createGuid() {
        if (TextUtils.isEmpty(LocalStorage.getString(GUID))) {
            LocalStorage.putString2(GUID, new GuidGenerator(context).toString());
        }
    }

    public boolean isExistsA2() {
        return !TextUtils.isEmpty(getA2());
    }

    public boolean isExistsUserInfo() {
        return !TextUtils.isEmpty(getPin());
    }

    public String getA2() {
        WUserSigInfo info = userSigInfo();
        return info == null ? "" : info.getA2();
    }

    public String getPin() {
        WUserSigInfo info = userSigInfo();
        return info == null ? "" : info.getPin();
    }

    /**
     * @param password  the MD5 hex of the password
     * @param picData   the image code the last refusal asked for, with the user's code set; or null
     * @param flag      sent as the 0x14 byte
     */
    public void JDLoginWithPassword(String account, String password, PicDataInfo picData, boolean flag,
                                    OnLoginCallback callback) {
        PacketWriter writer = newPacket((short) 2, (short) 6, (byte) 0);
        MessageBuilder.writeAccountPair(writer, account, password);
        String authCode = null;
        if (picData != null) {
            authCode = picData.getAuthCode();
            MessageBuilder.writeStringPair(writer, picData.getPicKey(), authCode);
        }
        MessageBuilder.writeFlagByte(writer, (byte) (flag ? 1 : 0));
        send(ServerConfig.LOGIN_ACTION, writer,
                new LoginCallbackForwarder(this, account, password, flag, authCode, callback),
                new LoginErrorForwarder(this, callback, account));
    }

    /** Asks for a new picture for the image code of picData. */
    public void refreshImageCode(PicDataInfo picData, OnRefreshCheckCodeCallback callback) {
        PacketWriter writer = newPacket((short) 2, (short) 7, (byte) 0);
        MessageBuilder.writeStringPair(writer, picData.getPicKey(), picData.getAuthCode());
        send(ServerConfig.LOGIN_ACTION, writer,
                new RefreshCheckCodeHandler(this, picData.getPicKey(), callback)::onResponse,
                new RefreshCheckCodeErrorNotifier(this, callback)::onError);
    }

    /** Asks for a one-time token that signs the user in to a web page; params is a JSON text. */
    public void reqJumpToken(String params, final OnReqJumpTokenCallback callback) {
        PacketWriter writer = newPacket((short) 2, (short) 9, (byte) 0);
        MessageBuilder.writeNonEmptyString30(writer, getA2());
        tlv_0x37 tlv37 = new tlv_0x37();
        tlv37.setData(params);
        MessageBuilder.writeTlv0x37(writer, tlv37);
        send(ServerConfig.LOGIN_LITE_ACTION, writer, new ResponseListener() {
            @Override
            public void onResult(String result) {
                Reply reply = Reply.of(result);
                if (reply == null) {
                    callback.onError(BAD_REPLY);
                } else if (reply.status == 0) {
                    callback.onSuccess(reply.bundle.getTlv56().getData(), reply.bundle.getTlv4d().getData());
                } else {
                    callback.onFail(reply.fail());
                }
            }
        }, new JumpTokenErrorForwarder(this, callback));
    }

    /** Signs out here and at the service. */
    public void exitLogin(OnCommonCallback callback) {
        PacketWriter writer = newPacket((short) 3, (short) 3, (byte) 0);
        MessageBuilder.writeNonEmptyString30(writer, getA2());
        MessageBuilder.writeNamedString(writer, getPin());
        send(ServerConfig.LOGIN_LITE_ACTION, writer,
                new CommonRetryHandler(this, getPin(), callback)::onResponse,
                new CommonFailureNotifier(this, callback)::onError);
    }

    /** Finishes a login with the safe token the web page gave back. */
    public void h5BackToApp(String token, OnCommonCallback callback) {
        PacketWriter writer = newPacket((short) 4, (short) 5, (byte) 0);
        MessageBuilder.writeOptionalString77(writer, token);
        send(ServerConfig.LOGIN_LITE_ACTION, writer, new CommonCallbackForwarder2(this, token, callback),
                new CommonErrorForwarder2(this, callback));
    }

    /** Signs in with the token of an account bound in a web page. */
    public void bindAccountLogin(String token, OnCommonCallback callback) {
        PacketWriter writer = newPacket((short) 4, (short) 6, (byte) 0);
        MessageBuilder.writeOptionalString77(writer, token);
        send(ServerConfig.LOGIN_LITE_ACTION, writer, new CommonCallbackForwarder3(this, token, callback),
                new CommonErrorNotifier(this, callback)::onError);
    }

    // ---- packets ----

    private PacketWriter newPacket(short cmd, short subCmd, byte status) {
        createGuid();
        MessageHeader header = MessageBuilder.newMessageHeader(cmd, subCmd, clientInfo, ++requestCount);
        header.setStatus(status);
        PacketWriter writer = new PacketWriter();
        writer.writeHeader(header);
        MessageBuilder.writeTlv0x4(writer, new tlv_0x4(HEX_VERSION, LocalStorage.getString(GUID)));
        MessageBuilder.writeClientInfo(writer, clientInfo, ClientExtraUtil.getExtra(context));
        MessageBuilder.writeDeviceInfo(writer, clientInfo);
        return writer;
    }

    private void send(String action, PacketWriter writer, ResponseListener onReply, FailureListener onFailure) {
        RequestTask task = new RequestTask(1, HostConfig.getUrl(action, develop), context);
        task.setRequestData(ByteConverter.fromBytes(writer.toByteArray()));
        task.setListeners(onReply, onFailure);
        task.execute();
    }

    /** Tells online_report that a call (cmd/subCmd) ended with status, and the text if any. */
    private void report(byte status, short cmd, short subCmd, String text) {
        PacketWriter writer = newPacket(cmd, subCmd, status);
        MessageBuilder.writeOptionalString(writer, text);
        send(ServerConfig.ONLINE_REPORT_ACTION, writer, null, null);
    }

    /** A parsed reply: the header status and the TLVs. */
    private static final class Reply {
        final byte status;
        final ResponseBundle bundle;

        private Reply(PacketParser parser) {
            status = parser.parseHeader().getStatus();
            bundle = parser.parseTlvs();
        }

        /** null when the text is no packet. */
        static Reply of(String text) {
            try {
                return new Reply(new PacketParser(ByteConverter.toBytes(text)));
            } catch (RuntimeException e) {
                return null;
            }
        }

        FailResult fail() {
            return new FailResult(status, bundle.getTlv24() == null ? "" : bundle.getTlv24().getData());
        }

        PicDataInfo picture() {
            ImageData image = bundle.getImageData();
            if (image == null) {
                return null;
            }
            PicDataInfo picData = new PicDataInfo();
            picData.setPicKey(image.getUrl());
            picData.setsPicData(image.getBytes());
            return picData;
        }
    }

    private WUserSigInfo userSigInfo() {
        return (WUserSigInfo) LocalStorage.getObjectJson(USER_INFO, WUserSigInfo.class);
    }

    /** Keeps the A2 and pin of a login reply. */
    private void saveUser(Reply reply) {
        WUserSigInfo info = new WUserSigInfo();
        info.setA2(reply.bundle.getTlv1e().getData());
        info.setPin(reply.bundle.getTlv17() == null ? "" : reply.bundle.getTlv17().getData());
        LocalStorage.putEncryptedObject(USER_INFO, info);
    }

    private void onLoginReply(String result, OnLoginCallback callback) {
        Reply reply = Reply.of(result);
        if (reply == null) {
            callback.onError(BAD_REPLY);
        } else if (reply.status == 0) {
            saveUser(reply);
            callback.onSuccess();
        } else if (reply.status >= -128 && reply.status <= -113) {
            String url = reply.bundle.getTlv56() == null ? "" : reply.bundle.getTlv56().getData();
            String token = reply.bundle.getTlv4d() == null ? null : reply.bundle.getTlv4d().getData();
            callback.onFail(reply.fail(), new JumpResult(url, token), reply.picture());
        } else {
            callback.onFail(reply.fail(), reply.picture());
        }
    }

    private void onRefreshReply(String result, OnRefreshCheckCodeCallback callback) {
        Reply reply = Reply.of(result);
        if (reply == null) {
            callback.onError(BAD_REPLY);
        } else if (reply.status == 0) {
            callback.onSuccess(reply.picture());
        } else {
            callback.onFail(reply.fail());
        }
    }

    /** Done, or refused; a reply that carries an A2 signs the user in. */
    private void onCommonReply(Reply reply, OnCommonCallback callback) {
        if (reply == null) {
            callback.onError(BAD_REPLY);
        } else if (reply.status == 0) {
            if (reply.bundle.getTlv1e() != null) {
                saveUser(reply);
            }
            callback.onSuccess();
        } else {
            callback.onFail(reply.fail());
        }
    }

    private void onExitReply(String result, OnCommonCallback callback) {
        Reply reply = Reply.of(result);
        if (reply != null && reply.status == 0) {
            LocalStorage.putString2(USER_INFO, "");
        }
        onCommonReply(reply, callback);
    }

    // ---- called by the forwarders of this package (cmd/subCmd of a call that got no reply) ----

    static void access$3200(WJLoginHelper helper, byte status, short cmd, short subCmd) {
        helper.report(status, cmd, subCmd, null);
    }

    static void access$3300(WJLoginHelper helper, String text, byte status, short cmd, short subCmd) {
        helper.report(status, cmd, subCmd, text);
    }

    static void access$3400(WJLoginHelper helper, String result, String account, String password, Boolean flag,
                            String authCode, OnLoginCallback callback) {
        helper.onLoginReply(result, callback);
    }

    static void access$3500(WJLoginHelper helper, String result, String text1, String text2, String text3,
                            String text4, OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }

    static void access$3600(WJLoginHelper helper, String result, String text1, String text2, String text3,
                            OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }

    static void access$4100(WJLoginHelper helper, String result, String text, OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }

    static void access$4600(WJLoginHelper helper, String result, String key, OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }

    static void access$4700(WJLoginHelper helper, String result, String text, OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }

    static void access$4800(WJLoginHelper helper, String result, String text, OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }

    static void access$4900(WJLoginHelper helper, String result, String text, OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }

    static void access$5100(WJLoginHelper helper, String result, String key, OnRefreshCheckCodeCallback callback) {
        helper.onRefreshReply(result, callback);
    }

    static void access$5400(WJLoginHelper helper, String result, String key, OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }

    static void access$5700(WJLoginHelper helper, String result, String text, OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }

    static void access$5800(WJLoginHelper helper, String result, String text, OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }

    static void access$6200(WJLoginHelper helper, String result, String key, OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }

    static void access$6300(WJLoginHelper helper, String result, String text, OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }

    static void access$6400(WJLoginHelper helper, String result, String text, OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }

    static void access$6500(WJLoginHelper helper, String result, String key, OnCommonCallback callback) {
        helper.onExitReply(result, callback);
    }

    static void access$6600(WJLoginHelper helper, String result, String key, OnCommonCallback callback) {
        helper.onCommonReply(Reply.of(result), callback);
    }
}
