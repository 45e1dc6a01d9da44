package com.jd.rx_net_login_lib.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableCookie implements Serializable {

    private static final long serialVersionUID = -5504999714639665256L;

    private final transient Cookie cookies;

    private transient Cookie clientCookies;

    public SerializableCookie(Cookie cookies) {
        this.cookies = cookies;
    }


    /**
     * 优先返回反序列化得到的 cookie，否则返回原始 cookie
     */
    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }


    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.a());//name
        out.writeObject(cookies.b()); //value;
        out.writeLong(cookies.d()); //expiresAt;
        out.writeObject(cookies.f());//domain;
        out.writeObject(cookies.g());//path;
        out.writeBoolean(cookies.i());//secure;
        out.writeBoolean(cookies.h());//httpOnly;
        out.writeBoolean(cookies.e());//hostOnly;
        out.writeBoolean(cookies.c());//persistent;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.a(name);
        builder = builder.b(value);
        builder = builder.expiresAt(expiresAt);
        builder = hostOnly ? builder.d(domain) : builder.c(domain);
        builder = builder.e(path);
        builder = secure ? builder.a() : builder;
        builder = httpOnly ? builder.b() : builder;
        clientCookies = builder.c();
    }
}
