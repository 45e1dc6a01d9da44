/*
 * Builds and caches Retrofit service proxies that all share one OkHttp setup. That setup has a
 * pinning trust manager over TLS, a header interceptor that appends client query parameters, a
 * cookie jar, optional logging, and either the HTTP DNS resolver or the system resolver.
 * createService keys its cache by class name plus app name. It rebuilds the proxy, with a fresh
 * header interceptor, when the cached one is missing or when the shared interceptor's app name
 * differs from the requested one. buildOkHttpClient reads the static headerInterceptor, so it must
 * run after that field is assigned.
 */
package com.jd.rx_net_login_lib.net;

import android.text.TextUtils;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.ssl.PinningTrustManager;
import com.jd.rx_net_login_lib.ssl.SslConfigHolder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Created lazily inside the synchronized createService and holds the per-service proxy cache.
     */
    public static ApiClient instance;
    /**
     * Only one interceptor is kept at a time. It is replaced on every rebuild, and its app name
     * decides whether a cached service can be reused.
     */
    private static HeaderInterceptor headerInterceptor;
    /**
     * One resolver instance, reused by every client built while HTTP DNS is enabled.
     */
    private static Dns dnsResolver = new HttpDnsResolver();
    private ConcurrentHashMap<String, Object> serviceCache;


    private ApiClient() {
        serviceCache = new ConcurrentHashMap<>();
    }

    public synchronized static <S> S createService(Class<S> serviceClass) {
        // An empty app name leaves the header interceptor on its default app name.
        return createService(serviceClass, "");
    }

    public synchronized static <S> S createService(Class<S> serviceClass, String appName) {
        if (instance == null) {
            instance = new ApiClient();
        }
        // Example cache key: service class com.a.Api with app name "x" gives "com.a.Api#x", and
        // with no app name it gives "com.a.Api#".
        Object service = instance.serviceCache.get(serviceClass.getName() + "#" + appName);
        // Only one interceptor is kept, so alternating app names rebuild every time. Asking for
        // "a", then "b", then "a" creates three services even though "a" was already cached.
        if (service == null || headerInterceptor == null || !headerInterceptor.getAppName().equals(appName)) {
            headerInterceptor = new HeaderInterceptor();
            // An empty name is not set, so the interceptor keeps its default of "". That matches
            // the empty-name key on the next lookup and avoids a rebuild.
            if (!TextUtils.isEmpty(appName)) {
                headerInterceptor.setAppName(appName);
            }
            // The base URL is fixed and service interfaces supply relative paths. Gson parses
            // bodies, and the RxJava2 adapter makes calls return observables.
            service = new Retrofit.Builder()
                    .client(ApiClient.buildOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl("http://gateway.example/mwp/mobileDispatch/").build()
                    .create(serviceClass);
            if (instance != null) {
                instance.serviceCache.put(serviceClass.getName() + "#" + appName, service);
            }
        }
        return (S) service;
    }


    private static OkHttpClient buildOkHttpClient() {
        // The same trust manager instance is later passed to sslSocketFactory, so OkHttp checks
        // certificate chains with it.
        PinningTrustManager ptm = new PinningTrustManager(SslConfigHolder
                .getInstance().getSslConfig());
        TrustManager[] trustAllCerts = new TrustManager[]{ptm};
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustAllCerts, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // As an application interceptor, it adds the client query parameters once per call, before
        // OkHttp handles retries and redirects.
        builder.addInterceptor(headerInterceptor);
        builder.cookieJar(new CommonCookieJar());

        initDefaults();

        // Logging is added after the header interceptor, so the logged requests already carry the
        // appended query parameters.
        if (LogUtils.isLogEnabled()) {
            builder.addInterceptor(new LoggingInterceptor());
        }

        // Without an SSL context no client is built, and null is returned.
        if (sslContext == null) {
            return null;
        } else {

            SSLSocketFactory socketFactory = sslContext.getSocketFactory();

            builder.sslSocketFactory(socketFactory, ptm);
            // Delegates to the platform's default verifier, which checks the certificate against
            // the requested hostname.
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            LogUtils.logInfo("HttpGroup", "id:- MyApplication.getInstance().isdns--->> " + NetApplication.getInstance().isdns);
            // The flag is read once, when the client is built. The HTTP DNS resolver also rechecks
            // it on every lookup and switches to system DNS once it is cleared.
            if (NetApplication.getInstance().isdns) {
                builder.dns(dnsResolver);
            } else {
                builder.dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                        return Dns.SYSTEM.lookup(hostname);
                    }
                });
            }

            builder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "max-age=" + 0)
                            .removeHeader("Pragma")
                            .build();
                }
            });
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(10, TimeUnit.SECONDS);
            // With retries off, a failed connection goes straight to the caller's observable as an
            // error.
            builder.retryOnConnectionFailure(false);
            OkHttpClient mOkHttpClient = builder.build();
            return mOkHttpClient;
        }
    }


    private static void initDefaults() {
    }

    // 打印请求与响应日志
    private static class LoggingInterceptor implements Interceptor {
        private String tag = "net_log";

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long t1 = System.currentTimeMillis();
            Response response = chain.proceed(request);

            long t2 = System.currentTimeMillis();
            // Reading the body into a string consumes the original stream, which is why a new body
            // is built from content before returning.
            MediaType mediaType = response.body().contentType();
            String content = response.body().string();
            logLongMessage(tag, "\n");
            logLongMessage(tag, "----------Start----------------");
            logLongMessage(tag, "| " + request.toString());
            // Only form-encoded POST bodies have their parameters logged; other requests log just
            // the request line and the response.
            if ("POST".equals(request.method())) {
                StringBuilder sb = new StringBuilder();
                if (request.body() instanceof FormBody) {
                    FormBody body = (FormBody) request.body();
                    for (int i = 0; i < body.size(); i++) {
                        sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                    }
                    // Removes the trailing comma, so "a=1,b=2," becomes "a=1,b=2".
                    if (sb.length() > 0) {
                        sb.delete(sb.length() - 1, sb.length());
                    }
                    // Names and values are URL-decoded with the platform default charset before
                    // logging.
                    LogUtils.logDebug(tag, "| RequestParams:{" + URLDecoder.decode(sb.toString()) + "}");
                }
            }
            logLongMessage(tag, "| Response:" + content);
            logLongMessage(tag, "----------End:" + (t2 - t1) + "毫秒----------");
            // Rebuilds the body from the buffered string with the original media type, so later
            // consumers can still read it.
            return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
        }
    }


    /**
     * Splits a message into 3000-character chunks, each logged under the tag plus the chunk index,
     * with at most 100 chunks. Example: 7000 characters log 0-3000 as tag0, 3000-6000 as tag1 and
     * 6000-7000 as tag2. Text past 300000 characters is not logged.
     */
    public static void logLongMessage(String tag, String message) {

        int start = 0;
        int end = 3000;
        String gp = "";
        int total = message.length();

        for (int i = 0; i < 100; i++) {
            // A message of exactly 3000 characters takes the else branch and is logged as one
            // chunk.
            if (total > end) {
                gp = message.substring(start, end);
                LogUtils.logDebug(tag + i, gp);
                start = end;
                end = end + 3000;
            } else {
                LogUtils.logDebug(tag + i, message.substring(start, total));
                break;
            }
        }
    }
}
