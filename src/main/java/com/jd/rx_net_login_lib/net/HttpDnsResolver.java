/*
 * Resolves hostnames through an HTTPS lookup service, with a per-host cache in
 * NetApplication.dnsCacheMap and system DNS as the fallback. A lookup first checks the global
 * isdns flag. It then returns a cached entry if that entry is unexpired and not empty. Otherwise
 * it sends a signed, timestamped query and parses a JSON array of ip/ttl objects, caching the
 * result for three quarters of the first entry's ttl. An empty or unusable answer falls back to
 * system DNS for that call only, while any exception also clears isdns, sending every later lookup
 * to system DNS.
 */
package com.jd.rx_net_login_lib.net;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.bean.DnsCacheEntry;
import com.jd.rx_net_login_lib.util.BuildInfo;
import com.jd.rx_net_login_lib.util.NetworkUtil;
import com.jd.rx_net_login_lib.util.PackageUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description:httpdns 解析
 */

public class HttpDnsResolver implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Checked on every call, so clearing the flag in the catch below switches all later
        // lookups to system DNS.
        if (!NetApplication.getInstance().isdns) {
            return Dns.SYSTEM.lookup(hostname);
        }
        LogUtils.logInfo("HttpDns", "----httpdns-hostname-----" + hostname);
        if (hostname == null)
            throw new UnknownHostException("hostname == null");

        long mCurrentTimestamp = System.currentTimeMillis();
        if (NetApplication.getInstance().dnsCacheMap != null) {
            // 如果命中缓存，并且没有过期，则返回缓存内容
            DnsCacheEntry cacheEntry = NetApplication.getInstance().dnsCacheMap.get(hostname);
            // An entry is used only if it is unexpired and holds at least one address; otherwise
            // the service is queried, and a successful answer replaces the entry.
            if ((cacheEntry != null) && (cacheEntry.getExpireTime() > mCurrentTimestamp) && (cacheEntry.getAddresses() != null) && (cacheEntry.getAddresses().size() > 0)) {
                LogUtils.logInfo("HttpDns", "get dns from cache");
                return cacheEntry.getAddresses();
            }
        }

        // The query carries the hostname, the current millisecond timestamp, and an MD5 hex
        // signature of hostname, a fixed key and that timestamp, joined by "-". The server host
        // can be overridden with the httpdns.ip system property.
        HttpUrl url = new HttpUrl.Builder()
                .scheme("https")
                .host(System.getProperty("httpdns.ip", "203.0.113.10"))
                .addPathSegment("103")
                .addPathSegment("d")
                .addQueryParameter("dn", hostname)
                .addQueryParameter("t", mCurrentTimestamp + "")
                .addQueryParameter("s", PackageUtils.md5Hex(hostname + "-" + "YOUR_HTTPDNS_SECRET" + "-" + mCurrentTimestamp))
                .build();

        // The Host header names the resolver service even when the URL addresses it by IP. The
        // hdns header carries client details from buildQueryParams.
        Request request = new Request.Builder()
                .url(url)
                .get()
                .header("hdns", buildQueryParams())
                .header("Host", "resolver.example")
                .build();


        // A separate default client is used, so this request does not resolve through this
        // resolver.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The certificate is checked against the service name instead of the URL host,
                // matching the Host header.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify("resolver.example", session);
            }
        });

        try {
            OkHttpClient mOkHttpClient = builder.build();
            // Get response
            Call call = mOkHttpClient.newCall(request);
            Response response = call.execute();
            String resultStr = response.body().string();
            LogUtils.logInfo("HttpDns", "Response 1 response: " + response);
            LogUtils.logInfo("HttpDns", "Response 1 network response: " + response.networkResponse());
            LogUtils.logInfo("HttpDns", "Response 1 network result: " + resultStr);

            response.body().close();
            // An empty body falls back to system DNS without clearing isdns.
            if (TextUtils.isEmpty(resultStr)) {
                return Dns.SYSTEM.lookup(hostname);
            }
            JSONArray jsonArray = new JSONArray(resultStr);
            ArrayList<String> ips = new ArrayList<>();
            // Only the first element's ttl is read. If it is missing or not numeric, the parse
            // throws inside the per-item try, and ttl stays 0. That element's ip is still kept,
            // because it was added first.
            int ttl = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ips.add(jsonObject.optString("ip", null));
                    if (i == 0)
                        ttl = Integer.parseInt(jsonObject.optString("ttl", null));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Falls back when nothing was parsed, the first ip is empty, or ttl is negative. A ttl
            // of 0 is accepted and cached with an expiry of exactly now, so that entry is never
            // served from the cache.
            if ((ips.size() == 0) || TextUtils.isEmpty(ips.get(0)) || (ttl < 0)) {
                return Dns.SYSTEM.lookup(hostname);
            } else {
                ArrayList<InetAddress> addresses = new ArrayList<>();
                for (int i = 0; i < ips.size(); i++) {
                    // If converting any ip string throws, the exception is handled by the catch
                    // below, which also disables HTTP DNS.
                    addresses.add(InetAddress.getByName(ips.get(i)));
                }
                if (NetApplication.getInstance().dnsCacheMap != null) {
                    // Example: a ttl of 60 gives 0.75 * 60 * 1000 = 45000 ms, so the entry expires
                    // 45 seconds after the request timestamp.
                    double cacheValidTime = 0.75 * ttl * 1000;
                    DnsCacheEntry cacheEntry = new DnsCacheEntry((long) (mCurrentTimestamp + cacheValidTime), addresses);
                    // 缓存解析结果
                    NetApplication.getInstance().dnsCacheMap.put(hostname, cacheEntry);
                }
                LogUtils.logInfo("HttpDns", "Response 1 httpdns: true");
                return addresses;
            }
        } catch (Exception e) {
            // Any failure in the request or the parsing disables HTTP DNS for the whole app, not
            // just this host, and this call then uses system DNS.
            NetApplication.getInstance().isdns = false;
            LogUtils.logInfo("HttpDns", "id:----httpdns-Exception-----" + e.getMessage());
            e.printStackTrace();
        }
        return Dns.SYSTEM.lookup(hostname);
    }

    /**
     * Builds the hdns header as key=value pairs joined by "&", for example
     * "client=android&clientVersion=...&build=...". Values are appended as they are, without URL
     * encoding.
     */
    @SuppressWarnings("deprecation")
    public String buildQueryParams() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("client=").append("android").append("&");
        stringBuffer.append("clientVersion=").append(ParamUtils.truncate(ParamUtils.getVersionName(NetApplication.getInstance().getApplicationContext()), 20)).append("&");
        stringBuffer.append("osVersion=").append(ParamUtils.truncate(Build.VERSION.RELEASE, 12)).append("&");
        stringBuffer.append("uuid=").append(PackageUtils.getUuid(NetApplication.getInstance().getApplicationContext())).append("&");
        stringBuffer.append("networkType=").append(NetworkUtil.getNetworkType(NetApplication.getInstance().getApplicationContext())).append("&");
        stringBuffer.append("build=").append(BuildInfo.getInstance().getVersionCode());
        LogUtils.logInfo("stringBuffer", stringBuffer.toString());
        return stringBuffer.toString();
    }


}
