package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import jd.wjlogin_sdk.common.MessageBuilder;
import jd.wjlogin_sdk.common.PacketParser;
import jd.wjlogin_sdk.common.PacketWriter;
import jd.wjlogin_sdk.model.MessageHeader;
import jd.wjlogin_sdk.util.ByteConverter;
import jd.wjlogin_sdk.util.ByteReader;
import jd.wjlogin_sdk.util.MD5;

/**
 * Stand-in for the login SDK's sign-in service (ServerConfig's hosts): registers its paths on the
 * shared HTTPS stand-in server. Speaks the SDK's packets (hex text bodies; header, then TLVs
 * [type][length][body]) read and written with the SDK's own classes, and answers with the header's
 * status as reply code (0 = done). Accounts are "jdUsers" in the stand-in data file.
 * <ul>
 * <li>2/6 password login, 0x12 (account, MD5 hex of the password), 0x2 (image key, code): a user
 * with needImageCode gets 7 (no or unknown key) or 8 (wrong code) with a new image code first; then a
 * wrong account or password gets 6; success gives a fresh A2 (0x1e) and the pin (0x17).</li>
 * <li>2/7 new image code for the key in 0x2: the picture, or 17 when the key is unknown.</li>
 * <li>2/9 jump token for the A2 in 0x1e: URL (0x56) and one-time token (0x4d); 13 without a valid A2.</li>
 * <li>4/5 back from the web page, 4/6 account binding: a jump token in 0x4d signs its pin in (A2 + pin);
 * 9 for an unknown token.</li>
 * <li>3/3 sign-out: forgets the A2 in 0x1e.</li>
 * </ul>
 * Refusals carry their message in 0x24, an image code as 0xf (key, PNG). login_report and
 * online_report are acknowledged with an empty body. A2s are bound to their pin in the gateway
 * stand-in (wsKey cookie).
 */
public class SigninHandler {
    private static final String USERS = "jdUsers";
    private static final Random RANDOM = new Random();
    /** A2 -> pin */
    private static final Map<String, String> A2S = new HashMap<>();
    /** image key -> account */
    private static final Map<String, String> IMAGE_KEYS = new HashMap<>();
    /** jump token -> pin */
    private static final Map<String, String> JUMP_TOKENS = new HashMap<>();

    public static void register(HttpsServer server) {
        server.createContext("/applogin_v2", SigninHandler::handle);
        server.createContext("/applogin_v2l", SigninHandler::handle);
        server.createContext("/login_report", ex -> send(ex, ""));
        server.createContext("/online_report", ex -> send(ex, ""));
    }

    private static synchronized void handle(HttpExchange ex) throws IOException {
        String reply;
        try {
            byte[] packet = ByteConverter.toBytes(new String(Gateway.readAll(ex.getRequestBody()),
                    StandardCharsets.UTF_8).trim());
            MessageHeader header = new PacketParser(packet).parseHeader();
            reply = ByteConverter.fromBytes(answer(header, tlvs(packet)));
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
            return;
        }
        send(ex, reply);
    }

    /** The request's TLV bodies by type (the header is 31 bytes). */
    private static Map<Integer, byte[]> tlvs(byte[] packet) {
        Map<Integer, byte[]> tlvs = new HashMap<>();
        ByteReader reader = new ByteReader(packet);
        reader.init();
        reader.skip(31);
        while (reader.getPosition() < reader.getLimit()) {
            int type = reader.readShort() & 0xFFFF;
            int length = reader.readShort() & 0xFFFF;
            tlvs.put(type, Arrays.copyOfRange(packet, reader.getPosition(), reader.getPosition() + length));
            reader.skip(length);
        }
        return tlvs;
    }

    /** The strings of a TLV body made of short-prefixed strings. */
    private static String[] strings(byte[] body, int count) {
        String[] result = new String[count];
        if (body != null) {
            ByteReader reader = new ByteReader(body);
            for (int i = 0; i < count; i++) {
                result[i] = reader.readString();
            }
        }
        return result;
    }

    /** A TLV written as writeType + writeString: its body is the string itself. */
    private static String text(Map<Integer, byte[]> tlvs, int type) {
        byte[] body = tlvs.get(type);
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    private static byte[] answer(MessageHeader header, Map<Integer, byte[]> tlvs) {
        PacketWriter out = new PacketWriter();
        int call = header.getCmd() << 8 | header.getSubCmd();
        if (call == 0x0206) {
            String[] login = strings(tlvs.get(0x12), 2);
            String[] image = strings(tlvs.get(0x02), 2);
            JsonObject user = user(login[0]);
            if (user != null && user.has("needImageCode") && user.get("needImageCode").getAsBoolean()) {
                String account = IMAGE_KEYS.remove(image[0] == null ? "" : image[0]);
                if (!login[0].equals(account)) {
                    return refuse(out, header, 7, "请输入验证码", login[0]);
                }
                if (!str(user, "imageCode").equalsIgnoreCase(image[1])) {
                    return refuse(out, header, 8, "验证码错误", login[0]);
                }
            }
            if (user == null || !MD5.encrypt32(str(user, "password")).equalsIgnoreCase(login[1])) {
                return refuse(out, header, 6, "账号或密码不正确", null);
            }
            return signIn(out, header, str(user, "pin"));
        }
        if (call == 0x0207) {
            String account = IMAGE_KEYS.remove(strings(tlvs.get(0x02), 2)[0]);
            if (account == null) {
                return refuse(out, header, 17, "验证码已失效，请重新登录", null);
            }
            start(out, header, 0);
            writeImage(out, account);
            return out.toByteArray();
        }
        if (call == 0x0209) {
            String pin = A2S.get(String.valueOf(text(tlvs, 0x1e)));
            if (pin == null) {
                return refuse(out, header, 13, "登录已失效，请重新登录", null);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            JUMP_TOKENS.put(token, pin);
            start(out, header, 0);
            out.writeType((short) 0x56);
            out.writeString("https://signin.example/jump");
            MessageBuilder.writeOptionalString77(out, token);
            return out.toByteArray();
        }
        if (call == 0x0405 || call == 0x0406) {
            String pin = JUMP_TOKENS.remove(String.valueOf(text(tlvs, 0x4d)));
            return pin == null ? refuse(out, header, 9, "token无效", null) : signIn(out, header, pin);
        }
        if (call == 0x0303) {
            A2S.remove(String.valueOf(text(tlvs, 0x1e)));
            start(out, header, 0);
            return out.toByteArray();
        }
        return refuse(out, header, 1, "不支持的请求", null);
    }

    private static void start(PacketWriter out, MessageHeader header, int status) {
        header.setStatus((byte) status);
        out.writeHeader(header);
    }

    private static byte[] signIn(PacketWriter out, MessageHeader header, String pin) {
        String a2 = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        A2S.put(a2, pin);
        Gateway.bindWsKey(a2, pin);
        start(out, header, 0);
        MessageBuilder.writeNonEmptyString30(out, a2);
        MessageBuilder.writeNamedString(out, pin);
        return out.toByteArray();
    }

    /** A refusal with its message, and a new image code for imageAccount when given. */
    private static byte[] refuse(PacketWriter out, MessageHeader header, int status, String msg, String imageAccount) {
        start(out, header, status);
        MessageBuilder.writeStringWithLength(out, msg);
        if (imageAccount != null) {
            writeImage(out, imageAccount);
        }
        return out.toByteArray();
    }

    /** TLV 0xf: a fresh image key (for account) and a small PNG. */
    private static void writeImage(PacketWriter out, String account) {
        String key = UUID.randomUUID().toString();
        IMAGE_KEYS.put(key, account);
        BufferedImage image = new BufferedImage(60, 24, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 24; y++) {
                image.setRGB(x, y, (x / 6 + y / 6) % 2 == 0 ? 0xE0E0E0 : 0x3060C0 + RANDOM.nextInt(64));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException never) {
            // writes to memory
        }
        out.writeTlvHeader((short) 0xf, (short) (2 + out.getByteLength(key) + 2 + png.size()));
        out.writeString(key);
        out.writeByteArray(png.toByteArray());
    }

    // ---- accounts ----

    private static JsonObject user(String account) {
        for (JsonElement e : Gateway.data(USERS).getAsJsonArray()) {
            if (e.getAsJsonObject().get("account").getAsString().equals(account)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
