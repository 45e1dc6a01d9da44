/*
 * Rewrites every outgoing request by appending client query parameters, such as screen size, app
 * version, OS version, device model, network type, partner, uuid, server name and app name, and by
 * setting an empty User-Agent. ApiClient reads appName to decide whether a cached service still
 * matches the requested app.
 */
package com.jd.rx_net_login_lib.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.util.NetworkUtil;
import com.jd.rx_net_login_lib.util.PackageUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private String appName = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Context context = NetApplication.getInstance().getApplicationContext();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        String package_name = ParamUtils.truncate(Build.MANUFACTURER, 12).replaceAll(" ", "");
        // The model parameter is Build.MODEL cut to 12 characters, then stripped of spaces. For
        // example, "SM-G9730 Pro X" becomes "SM-G9730 Pro" and then "SM-G9730Pro".
        String version_name = ParamUtils.truncate(Build.MODEL, 12).replaceAll(" ", "");

        // addQueryParameter appends rather than replaces, so a parameter already on the URL is
        // sent twice.
        HttpUrl.Builder urlBuilder = request.url().newBuilder()
                .scheme(request.url().scheme())
                .host(request.url().host());
        urlBuilder
                .addQueryParameter("screen", display.getHeight() + "*" + display.getWidth())
                .addQueryParameter("clientVersion", ParamUtils.truncate(ParamUtils.getVersionName(context), 20))
                .addQueryParameter("client", "android")
                .addQueryParameter("osVersion", ParamUtils.truncate(android.os.Build.VERSION.RELEASE, 12))
                .addQueryParameter("model", version_name)
                .addQueryParameter("networkType", NetworkUtil.getNetworkType(context))
                .addQueryParameter("partner", ParamUtils.getPartner(context))
                .addQueryParameter("uuid", PackageUtils.getUuid(context))
                .addQueryParameter("serverName", "diqin");
        // An empty app name falls back to "diqinGw".
        if (!TextUtils.isEmpty(appName)) {
            urlBuilder.addQueryParameter("appName", appName);
        } else {
            urlBuilder.addQueryParameter("appName", "diqinGw");
        }
        // Request customization: add request headers
        Request.Builder requestBuilder = request.newBuilder()
                .method(request.method(), request.body())
                .url(urlBuilder.build())
                .header("User-Agent", "");
        // The rebuilt request keeps the original method and body; only the URL and the User-Agent
        // header change.
        return chain.proceed(requestBuilder.build());
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

}
