/*
 * Builds and sends one login report per call. The packet is a header with command 0x0100 and the
 * caller's error_cmd as subCmd, followed by an empty 0x4 record, the client info, the error
 * message, the time since the previous report, and an empty 0x18 record. It is posted through
 * RequestTask to the login_report host. Two static fields carry state from one call to the next.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.util.ByteConverter;
import jd.wjlogin_sdk.util.ClientExtraUtil;
import jd.wjlogin_sdk.util.ClientInfoHolder;
import jd.wjlogin_sdk.util.LocalStorage;
import jd.wjlogin_sdk.util.http.HostConfig;
import jd.wjlogin_sdk.util.http.RequestTask;

/**
 * Sends login reports
 */
public final class LoginReporter {
    /**
     * Incremented before each packet is built, so the header seq numbers reports from 1.
     */
    private static int requestCount = 0;
    private static long lastRequestTime = 0L;

    public static void reportLogin(short error_cmd, String error_msg) {
        try {
            // time since the previous report
            int elapsed = (int) (System.currentTimeMillis() - lastRequestTime);
            requestCount++;

            PacketWriter writer = new PacketWriter();
            writer.writeHeader(MessageBuilder.newMessageHeader((short) 0x0100, error_cmd,
                ClientInfoHolder.getInstance().getClientInfo(), requestCount));
            MessageBuilder.writeTlv0x4(writer, null);
            MessageBuilder.writeClientInfo(writer, ClientInfoHolder.getInstance().getClientInfo(),
                ClientExtraUtil.getExtra(LocalStorage.getContext()));
            MessageBuilder.writeOptionalString(writer, error_msg);
            MessageBuilder.writeIntAndByte(writer, elapsed, (byte) 0);
            MessageBuilder.writeOptionalString24(writer, "");

            // Updated only after the packet has been built, so a call that throws earlier leaves
            // the previous timestamp in place.
            lastRequestTime = System.currentTimeMillis();

            RequestTask reqTask = new RequestTask(
                1,
                HostConfig.getUrl("login_report", 0),
                LocalStorage.getContext());
            reqTask.setRequestData(ByteConverter.fromBytes(writer.toByteArray()));
            reqTask.execute();
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the caller gets no signal.
            e.printStackTrace();
        }
    }
}
