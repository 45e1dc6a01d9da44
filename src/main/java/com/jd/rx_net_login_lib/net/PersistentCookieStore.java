/*
 * Keeps OkHttp cookies in memory per host and mirrors them into PrefsStore so they survive a
 * restart. Two kinds of entries are written: "cookie_host" holds the comma-joined host list, and
 * "cookie_store"+host holds that host's cookies, each Java-serialized through SerializableCookie
 * and hex-encoded. The constructor loads both back. saveCookies, loadCookies and removeAllCookies
 * all run under one lock, so a merge and its write to storage are not interleaved with other calls
 * on the same store.
 */
package com.jd.rx_net_login_lib.net;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.util.PrefsStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 保存和管理cookie的机制
 */
public class PersistentCookieStore {

    /**
     * Keyed by host; a host's new cookies are merged into its list by name, domain and path.
     */
    private ConcurrentHashMap<String, List<Cookie>> cookieMap = new ConcurrentHashMap<>();
    /**
     * One lock guards the whole read-merge-write sequence; the ConcurrentHashMap alone would not
     * keep the map and the saved strings in step.
     */
    private ReentrantLock lock = null;

    public PersistentCookieStore() {
        lock = new ReentrantLock(false);
        String hostsString = PrefsStore.getString("cookie_host");
        //load起来
        if (!TextUtils.isEmpty(hostsString)) {
            // Splitting on commas works because encoded cookies contain only the hex digits 0-9
            // and A-F, never a comma.
            for (String hostString : hostsString.split(",")) {
                if (!TextUtils.isEmpty(hostString)) {
                    ArrayList<Cookie> list = new ArrayList<>();
                    String ls = PrefsStore.getString("cookie_store" + hostString);
                    String[] ltemp = ls.split(",");
                    for (String tempString : ltemp) {
                        if (!TextUtils.isEmpty(tempString)) {
                            // decodeCookie returns null on a read failure; such entries are skipped.
                            Cookie cookie = decodeCookie(tempString);
                            if (cookie != null) {
                                list.add(cookie);
                            }
                        }
                    }
                    cookieMap.put(hostString, list);
                }
            }
        }
    }


    /**
     * Null or empty input is logged and ignored, so an empty response never clears a host's stored
     * cookies.
     */
    public void saveCookies(HttpUrl httpUrl, List<Cookie> cookies) {
        if (httpUrl == null || cookies == null || cookies.size() == 0) {
            LogUtils.logError("PersistentCookieStore", "add error");
            return;
        }

        lock.lock();
        try {
            // A new cookie replaces the stored one with the same name, domain and path; cookies
            // not resent stay.
            List<Cookie> merged = new ArrayList<>(cookies);
            List<Cookie> stored = cookieMap.get(httpUrl.host());
            if (stored != null) {
                for (Cookie old : stored) {
                    boolean replaced = false;
                    for (Cookie cookie : cookies) {
                        // The flag is ORed over all new cookies, so one match on name, domain and
                        // path is enough. For example, stored [sid, pin] plus new [sid'] gives
                        // merged [sid', pin].
                        replaced |= cookie.name().equals(old.name()) && cookie.domain().equals(old.domain()) && cookie.path().equals(old.path());
                    }
                    if (!replaced) {
                        merged.add(old);
                    }
                }
            }
            // The merged list replaces the host's entry; new cookies come first, followed by the
            // old ones that were kept.
            cookieMap.put(httpUrl.host(), merged);
            StringBuffer sb = new StringBuffer();
            for (Cookie cookie : merged) {
                SerializableCookie serializableCookie = new SerializableCookie(cookie);
                sb.append(encodeCookie(serializableCookie)).append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            // The host index is rebuilt from all current keys, not only this host, so the saved
            // list always matches the map.
            Set<String> hostKeys = cookieMap.keySet();
            StringBuffer sbHost = new StringBuffer();
            for (String host : hostKeys) {
                sbHost.append(host).append(",");
            }
            if (sbHost.length() > 0) {
                sbHost.deleteCharAt(sbHost.length() - 1);
            }
            PrefsStore.putString("cookie_host", sbHost.toString());
            //保存这个host的cookies
            PrefsStore.putString("cookie_store" + httpUrl.host(), sb.toString());
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns null when the host was never stored, but an empty list when every stored cookie has
     * expired or fails matches(uri). Expired cookies are only filtered out here; they stay in the
     * map and in storage.
     */
    public List<Cookie> loadCookies(HttpUrl uri) {
        lock.lock();
        try {
            List<Cookie> cookies = cookieMap.get(uri.host());
            if (cookies == null) {
                return null;
            }
            List<Cookie> valid = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Cookie cookie : cookies) {
                if (cookie.expiresAt() > now && cookie.matches(uri)) {
                    valid.add(cookie);
                }
            }
            return valid;
        } finally {
            lock.unlock();
        }
    }


    public void removeAllCookies() {
        lock.lock();
        try {
            Set<String> keys = cookieMap.keySet();
            // Removing while iterating is allowed because ConcurrentHashMap's key-set iterator is
            // weakly consistent. Each host's stored string is blanked rather than deleted.
            for (String key : keys) {
                cookieMap.remove(key);
                PrefsStore.putString("cookie_store" + key, "");
            }
            // Runs after the loop, when the map is empty, so "cookie_host" is written as an empty
            // string.
            saveHosts();
        } finally {
            lock.unlock();
        }


    }

    /**
     * Callers hold the lock; removeAllCookies is the only caller.
     */
    private void saveHosts() {
        Set<String> hostKeys = cookieMap.keySet();
        StringBuffer sbHost = new StringBuffer();
        for (String host : hostKeys) {
            sbHost.append(host).append(",");
        }
        if (sbHost.length() > 0) {
            sbHost.deleteCharAt(sbHost.length() - 1);
        }
        PrefsStore.putString("cookie_host", sbHost.toString());
    }


    /**
     * 将cookie序列化成十六进制字符串
     *
     * @param cookie
     * @return
     */
    protected String encodeCookie(SerializableCookie cookie) {
        if (cookie == null)
            return null;
        // Serializes the wrapper, not the Cookie itself, then turns the bytes into a hex string
        // for string-only preference storage.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            LogUtils.logDebugThrowable("PersistentCookieStore", "IOException in encodeCookie", e);
            return null;
        }

        return byteArrayToHex(os.toByteArray());
    }

    /**
     * 将字符串反序列化成cookie
     *
     * @param cookieString cookie字符串
     * @return cookie
     */
    protected Cookie decodeCookie(String cookieString) {
        // Reverses encodeCookie: hex to bytes, then readObject cast to SerializableCookie, then
        // the wrapped Cookie. An IOException or ClassNotFoundException is logged and null is
        // returned.
        byte[] bytes = hexToByteArray(cookieString);
        ByteArrayInputStream byteArrayInputStream =
                new ByteArrayInputStream(bytes);

        Cookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((SerializableCookie) objectInputStream.readObject()).getCookies();
        } catch (IOException e) {
            LogUtils.logDebugThrowable("PersistentCookieStore", "IOException in decodeCookie", e);
        } catch (ClassNotFoundException e) {
            LogUtils.logDebugThrowable("PersistentCookieStore", "ClassNotFoundException in decodeCookie", e);
        }

        return cookie;
    }

    /**
     * 二进制数组转十六进制字符串
     *
     * @param bytes byte array to be converted
     * @return string containing hex values
     */
    public static String byteArrayToHex(byte[] bytes) {
        // Each byte becomes exactly two characters, so the output length is twice the input
        // length.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            // Masking removes Java's byte sign: byte -1 becomes 255, which gives "ff".
            int v = element & 0xff;
            // Values below 16 need a leading zero to stay two digits wide: 10 would give "a"
            // alone, so it becomes "0a".
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * 十六进制字符串转二进制数组
     *
     * @param hexString string of hex-encoded values
     * @return decoded byte array
     */
    public static byte[] hexToByteArray(String hexString) {
        // Expects an even-length string of hex digits. Each pair becomes one byte, for example
        // "1F" gives (1 << 4) + 15 = 31.
        int len = hexString.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return bytes;
    }
}
