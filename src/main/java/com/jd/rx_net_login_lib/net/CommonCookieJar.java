/*
 * Supplies cookies to OkHttp according to login state. While logged out, it stores response
 * cookies in a static persistent store and replays them on later requests. While logged in, it
 * ignores response cookies and sends only a synthesized wsKey cookie holding the A2 token. Login
 * state is read again from ClientInfoProvider on every save and every load.
 */
package com.jd.rx_net_login_lib.net;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CommonCookieJar implements CookieJar {
    /**
     * Static, so every client built by ApiClient shares the same stored session cookies.
     */
    private final static PersistentCookieStore sessionJar = new PersistentCookieStore();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        //未登录时才保存Cookie
        if (!ClientInfoProvider.isLoggedIn()) {
            sessionJar.saveCookies(url, cookies);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        //已登录时直接返回登录的Cookie
        List<Cookie> cookies;
        if (ClientInfoProvider.isLoggedIn()) {
            cookies = loadLoginCookies(httpUrl);
        } else {
            cookies = new ArrayList<>();
            // If the store returns null, the empty list is sent instead.
            if (sessionJar.loadCookies(httpUrl) != null) {
                cookies = sessionJar.loadCookies(httpUrl);
            }
            LogUtils.logInfo("CommonCookieJar", "url:" + httpUrl.toString() + " cookie" + cookies.size());
        }
        return cookies;
    }


    private List<Cookie> loadLoginCookies(HttpUrl url) {
        List<Cookie> loginCookies = new ArrayList<>();
        try {
            String a2 = ClientInfoProvider.getLoginHelper().getA2();
            HashMap<String, String> loginCookie = new HashMap<>();
            loginCookie.put("wsKey", a2);

            // The map always holds exactly one entry here, so the loop builds a single cookie.
            if (loginCookie.size() > 0) {
                for (String key : loginCookie.keySet()) {
                    String value = loginCookie.get(key);
                    Cookie.Builder builder = new Cookie.Builder();
                    // A missing token is sent as an empty value.
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    if (TextUtils.isEmpty(key)) {
                        key = "";
                    }
                    builder.name(key);
                    builder.value(value);
                    // Each cookie expires five seconds later and is scoped to the request's host
                    // and encoded path, so a new one is built for every request.
                    builder.expiresAt(System.currentTimeMillis() + 5000);
                    builder.domain(url.host());
                    builder.path(url.encodedPath());
                    loginCookies.add(builder.build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginCookies;
    }

    public static PersistentCookieStore getSessionCookieJar() {
        return sessionJar;
    }
}
