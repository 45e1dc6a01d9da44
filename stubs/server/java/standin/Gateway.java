package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's back end: POST /mwp/mobileDispatch?api=NAME with form field data = JSON
 * params, answered as {"code":0,"data":{success,msg,...}} from an in-memory store loaded from the
 * data file (System property standin.data, default stubs/server/data.json). Code 3 = sign in again.
 * Add an api with {@link #api(String, Api)}.
 */
public class Gateway implements HttpHandler {

    /** One api: the reply's data computed from the call and the store; throw {@link Reply} for a non-zero code. */
    public interface Api {
        JsonObject handle(Call call) throws Exception;
    }

    /** Ends a call with a non-zero reply code. */
    public static class Reply extends RuntimeException {
        final int code;

        public Reply(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final String SESSION_COOKIE = "diqin_sid";
    private static final Map<String, Api> APIS = new HashMap<>();
    private static final Map<String, Integer> FAIL_NEXT = new HashMap<>();
    private static final Map<String, String> VERIFY_CODES = new HashMap<>();
    /** session cookie value (ERP session id, or a JD wsKey bound by the sign-in stand-in) -> erp or pin */
    private static final Map<String, String> SESSIONS = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static JsonObject store;

    static {
        reset();
        api("base.version.get", Gateway::version);
        api("diqinGw.getVerifyCode", Gateway::verifyCode);
        api("diqinGw.erpLoginNew", Gateway::erpLogin);
        api("diqinGw.user.userBaseInfo", c -> userInfo(c.user()));
        api("diqinGw.erpQuit", Gateway::erpQuit);
        api("diqinGw.user.userRole", c -> menus(c, c.param("parentId")));
        api("diqinGw.user.getMenuByCode", c -> menus(c, menuIdByCode(c.param("code"))));
    }

    public static synchronized void api(String name, Api api) {
        APIS.put(name, api);
    }

    // ---- test hooks ----

    /** Reloads the data file and forgets sessions, verify codes and pending failures. */
    public static synchronized void reset() {
        String path = System.getProperty("standin.data", "stubs/server/data.json");
        try (Reader r = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            store = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        FAIL_NEXT.clear();
        VERIFY_CODES.clear();
        SESSIONS.clear();
    }

    /** The verify code last sent to this ERP account (null if none is pending). */
    public static synchronized String lastVerifyCode(String account) {
        return VERIFY_CODES.get(account);
    }

    /** The next call of api answers with this code (and success false) instead of its handler. */
    public static synchronized void failNext(String api, int code) {
        FAIL_NEXT.put(api, code);
    }

    /** A copy of one key of the store as it is now. */
    public static synchronized JsonElement data(String key) {
        JsonElement e = store.get(key);
        return e == null ? null : e.deepCopy();
    }

    /** For the sign-in stand-in: a wsKey it issued belongs to this JD pin (a user's "pin" in the data). */
    public static synchronized void bindWsKey(String wsKey, String pin) {
        SESSIONS.put(wsKey, pin);
    }

    // ---- wire ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Call c = new Call(ex);
        JsonObject reply = new JsonObject();
        synchronized (Gateway.class) {
            try {
                Integer failCode = FAIL_NEXT.remove(c.api);
                if (failCode != null) {
                    throw new Reply(failCode, "stand-in error " + failCode);
                }
                Api api = APIS.get(c.api);
                if (api == null) {
                    System.err.println("stand-in gateway: no handler for api " + c.api);
                    throw new Reply(1, "unknown api " + c.api);
                }
                JsonObject data = api.handle(c);
                reply.addProperty("code", 0);
                reply.addProperty("success", !data.has("success") || data.get("success").getAsBoolean());
                reply.add("data", data);
            } catch (Reply r) {
                reply.addProperty("code", r.code);
                reply.addProperty("success", false);
                reply.add("data", fail(r.getMessage()));
            } catch (Exception e) {
                e.printStackTrace();
                reply.addProperty("code", 1);
                reply.add("data", fail(e.toString()));
            }
        }
        StandInServer.send(ex, 200, reply.toString());
    }

    /** One request as the handlers see it. */
    public static class Call {
        public final String api;
        public final Map<String, String> query;
        public final JsonObject params;
        public final String contentType;
        public final byte[] body;
        final Map<String, String> cookies = new HashMap<>();
        final HttpExchange exchange;

        Call(HttpExchange ex) throws IOException {
            exchange = ex;
            query = decodeForm(ex.getRequestURI().getRawQuery());
            api = query.get("api");
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            body = readAll(ex.getRequestBody());
            JsonObject p = new JsonObject();
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                String data = decodeForm(new String(body, StandardCharsets.UTF_8)).get("data");
                try {
                    p = JsonParser.parseString(data).getAsJsonObject();
                } catch (RuntimeException notJson) {
                    System.err.println("stand-in gateway: data of " + api + " is not a JSON object: " + data);
                }
            }
            params = p;
            List<String> headers = ex.getRequestHeaders().get("Cookie");
            if (headers != null) {
                for (String header : headers) {
                    for (String pair : header.split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) {
                            cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                        }
                    }
                }
            }
        }

        /** A param as text (null when absent). */
        public String param(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The signed-in erp or pin ("" for a wsKey the sign-in stand-in did not bind); code 3 when not signed in. */
        public String login() {
            String sid = cookies.get(SESSION_COOKIE);
            if (sid != null && SESSIONS.containsKey(sid)) {
                return SESSIONS.get(sid);
            }
            String wsKey = cookies.get("wsKey");
            if (wsKey != null && !wsKey.isEmpty()) {
                return SESSIONS.getOrDefault(wsKey, "");
            }
            throw new Reply(3, "请重新登录");
        }

        /** The signed-in user's record from "users" (null when the login has none); code 3 when not signed in. */
        public JsonObject user() {
            String login = login();
            for (JsonElement e : array("users")) {
                JsonObject u = e.getAsJsonObject();
                if (login.equals(str(u, "erp")) || login.equals(str(u, "pin"))) {
                    return u;
                }
            }
            return null;
        }

        public void setCookie(String name, String value, int maxAgeSeconds) {
            exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/"
                    + (maxAgeSeconds >= 0 ? "; Max-Age=" + maxAgeSeconds : ""));
        }
    }

    // ---- helpers for handlers ----

    /** The live store (handlers may change it; later reads see the change). */
    static JsonObject store() {
        return store;
    }

    static JsonArray array(String key) {
        JsonArray a = store.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject ok() {
        JsonObject d = new JsonObject();
        d.addProperty("success", true);
        return d;
    }

    static JsonObject fail(String msg) {
        JsonObject d = new JsonObject();
        d.addProperty("success", false);
        d.addProperty("msg", msg);
        return d;
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException | IllegalArgumentException bad) {
                    // a malformed pair is left out
                }
            }
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The app's MD5.encrypt16: the middle 16 of the 32 hex digits of the MD5 digest. */
    static String md5For16(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.substring(8, 24);
    }

    // ---- apis ----

    /** base.version.get {version}: the newest version from "version" when the app's is older. */
    static JsonObject version(Call c) {
        JsonObject latest = store.getAsJsonObject("version");
        JsonObject d = ok();
        if (compareVersions(str(latest, "version"), c.param("version")) > 0) {
            for (Map.Entry<String, JsonElement> e : latest.entrySet()) {
                d.add(e.getKey(), e.getValue().deepCopy());
            }
        } else {
            d.addProperty("version", c.param("version"));
        }
        return d;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b == null ? new String[0] : b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p - q;
            }
        }
        return 0;
    }

    /** The ERP user named by params account + password (MD5.encrypt16 of the password), or null. */
    static JsonObject erpUser(Call c) throws Exception {
        for (JsonElement e : array("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "erp").equals(c.param("account"))) {
                return md5For16(str(u, "password")).equalsIgnoreCase(String.valueOf(c.param("password"))) ? u : null;
            }
        }
        return null;
    }

    /** diqinGw.getVerifyCode {account,password}: sends (keeps) a six-digit code for the account. */
    static JsonObject verifyCode(Call c) throws Exception {
        if (erpUser(c) == null) {
            return fail("账号或密码错误");
        }
        VERIFY_CODES.put(c.param("account"), String.format("%06d", RANDOM.nextInt(1000000)));
        JsonObject d = ok();
        d.addProperty("msg", "验证码已发送");
        return d;
    }

    /** diqinGw.erpLoginNew {account,password,verifyCode}: opens a session (cookie) and answers the user's info. */
    static JsonObject erpLogin(Call c) throws Exception {
        JsonObject user = erpUser(c);
        if (user == null) {
            return fail("账号或密码错误");
        }
        String account = c.param("account");
        if (!String.valueOf(c.param("verifyCode")).equals(VERIFY_CODES.get(account))) {
            return fail("验证码错误");
        }
        VERIFY_CODES.remove(account);
        String sid = UUID.randomUUID().toString();
        SESSIONS.put(sid, account);
        c.setCookie(SESSION_COOKIE, sid, -1);
        return userInfo(user);
    }

    /** UserBaseInfoModel: erp + diqinManager (the user's record without password and pin). */
    static JsonObject userInfo(JsonObject user) {
        if (user == null) {
            return fail("该账号没有地勤权限");
        }
        JsonObject manager = user.deepCopy();
        manager.remove("password");
        manager.remove("pin");
        JsonObject d = ok();
        d.addProperty("erp", str(user, "erp"));
        d.add("diqinManager", manager);
        return d;
    }

    /** diqinGw.erpQuit: ends the ERP session. */
    static JsonObject erpQuit(Call c) {
        c.login();
        SESSIONS.remove(c.cookies.get(SESSION_COOKIE));
        c.setCookie(SESSION_COOKIE, "", 0);
        JsonObject d = ok();
        d.addProperty("msg", "已退出登录");
        return d;
    }

    /** UserRoleMenuModel: the "menus" entries under parentId (empty = the home menu, parent "0"). */
    static JsonObject menus(Call c, String parentId) {
        c.login();
        String parent = parentId == null || parentId.isEmpty() ? "0" : parentId;
        JsonArray list = new JsonArray();
        for (JsonElement e : array("menus")) {
            JsonObject m = e.getAsJsonObject();
            if (parent.equals(str(m, "parentId"))) {
                list.add(m.deepCopy());
            }
        }
        JsonObject d = ok();
        d.add("data", list);
        return d;
    }

    /** The id of the type-3 menu entry whose url is this code (its children are the menu "by code"). */
    static String menuIdByCode(String code) {
        for (JsonElement e : array("menus")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "url").equals(code) && "3".equals(str(m, "type"))) {
                return str(m, "id");
            }
        }
        return "-";
    }
}
