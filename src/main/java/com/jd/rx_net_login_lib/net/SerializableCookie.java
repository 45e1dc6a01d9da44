/*
 * Makes OkHttp cookies serializable by writing their fields by hand, because the Cookie itself is
 * held only in transient fields. After deserialization, the rebuilt cookie is kept in
 * clientCookies, and getCookies returns it ahead of the original.
 */
package com.jd.rx_net_login_lib.net;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableCookie implements Serializable {

    /**
     * A fixed UID, so stored cookies stay readable as long as the field order written below does
     * not change.
     */
    private static final long serialVersionUID = -5504999714639665256L;

    /**
     * Null in deserialized instances, since transient fields are not restored; getCookies then
     * returns clientCookies instead.
     */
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


    /**
     * The write order must match readObject exactly: name, value, expiresAt, domain, path, then
     * the secure, httpOnly, hostOnly and persistent flags.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookies.name());//name
        out.writeObject(cookies.value()); //value;
        out.writeLong(cookies.expiresAt()); //expiresAt;
        out.writeObject(cookies.domain());//domain;
        out.writeObject(cookies.path());//path;
        out.writeBoolean(cookies.secure());//secure;
        out.writeBoolean(cookies.httpOnly());//httpOnly;
        out.writeBoolean(cookies.hostOnly());//hostOnly;
        out.writeBoolean(cookies.persistent());//persistent;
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
        builder = builder.name(name);
        builder = builder.value(value);
        // A non-persistent cookie is given no expiry, so it is rebuilt as a session cookie.
        builder = persistent ? builder.expiresAt(expiresAt) : builder;
        // hostOnly selects hostOnlyDomain or domain, which restores whether the cookie also
        // matches subdomains.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }
}
